/*
 * Messaging service for the Sevilla app whose notifications open HomeActivity, by overriding
 * getIntent.
 */
package com.renbevo.sevilla.util;

import android.content.Intent;

import com.renbevo.sclib.util.SCMessagingService;
import com.renbevo.sevilla.activity.HomeActivity;

public class MessagingService extends SCMessagingService {

    @Override
    protected Intent getIntent() {
        return new Intent(this, HomeActivity.class);
    }

}
