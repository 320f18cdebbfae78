package com.quasalin.unitybase;

import android.app.Application;

/**
 * Base application class of the channel applications; it adds nothing to Application.
 */
public class GameApplication extends Application {
}
