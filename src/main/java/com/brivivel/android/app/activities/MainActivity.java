/*
 * Main drawer activity with double-press-to-exit: canExit refuses the first press and shows a
 * toast. Another press within 2 s, or mStarted from the base class, lets the exit through.
 */
package com.brivivel.android.app.activities;

import android.os.Handler;
import android.widget.Toast;

import com.brivivel.android.app.activities.base.BaseNavigationDrawerActivity;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.conf4t1583.R;

public class MainActivity extends BaseNavigationDrawerActivity {

    private Toast mExitToast;
    private boolean mCanExit = false;

    @Override
    protected void initStageComponent(AppStageComponent stageComponent) {
        stageComponent.inject(this);
    }

    @Override
    protected boolean canExit() {
        // A pending toast is cancelled so it doesn't outlive the exit.
        if (mCanExit || mStarted) {
            if (mExitToast != null) {
                mExitToast.cancel();
            }
            return true;
        } else {
            mCanExit = true;
            // The toast is built and shown only the first time; mExitToast stays set afterwards.
            if (mExitToast == null) {
                mExitToast = Toast.makeText(this, R.string.press_again_to_exit, Toast.LENGTH_LONG);
                mExitToast.show();
            }
            // For example, a press at 0 s arms the flag, a press at 1.5 s exits, and at 2 s the
            // flag resets to require two presses again.
            new Handler().postDelayed(()-> mCanExit = false, 2000);
            return false;
        }
    }
}
