#!/usr/bin/env bash
# Android part of the Maven build (run by maven-antrun-plugin in generate-sources): unpacks the AARs
# that maven-dependency-plugin copied, puts their jars' classes on the main and test class paths,
# links src/main/res with the AARs' res through aapt2 into target/resources.ap_ and R.java, and
# writes the test_config.properties through which Robolectric finds them.
set -euo pipefail
framework=$1
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar $t/res-zip $t/generated-sources/r
mkdir -p $t/aar $t/res-zip $t/generated-sources/r $t/classes $t/test-classes/com/android/tools
links=()
packages=(com.renbevo.sclib)
for scope in main test; do
    dest=$t/classes
    [ $scope = test ] && dest=$t/test-classes
    for aar in $t/aars/$scope/*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar)
        dir=$t/aar/$name
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d $dest
        done
        [ $scope = main ] || continue
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            aapt2 compile --dir "$dir/res" -o $t/res-zip/$name.zip
            links+=(-R $t/res-zip/$name.zip)
        fi
        if [ -s "$dir/R.txt" ]; then
            package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
            # Their R classes are kept by hand in src/main/java.
            case $package in
                androidx.cardview|androidx.recyclerview) ;;
                *) packages+=("$package") ;;
            esac
        fi
    done
done
aapt2 compile --dir src/main/res -o $t/res-zip/app.zip
aapt2 link -I "$framework" --manifest src/main/AndroidManifest.xml --auto-add-overlay \
    "${links[@]}" -R $t/res-zip/app.zip \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    --java $t/generated-sources/r -o $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.renbevo.sevilla
PROPS
