/*
 * Declares what a host activity offers to the code it hosts: error handling, fragment manager,
 * resources and the activity objects.
 */
package de.velleren.connected;

import android.content.res.Resources;
import android.support.v4.app.FragmentManager;

public interface ActivityHandler {

    public boolean handleError(Throwable throwable);

    public FragmentManager getSupportFragmentManager();

    public Resources getHostResources();

    public BaseActivity getHostActivity();

    public BaseActivity getBaseActivity();
}
