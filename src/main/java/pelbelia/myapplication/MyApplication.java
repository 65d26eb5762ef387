/*
 * Initializes the Fresco image library once, when the application process starts.
 */
package pelbelia.myapplication;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

public class MyApplication extends Application {
  @Override
  public void onCreate() {
    super.onCreate();
    Fresco.initialize(this);
  }
}
