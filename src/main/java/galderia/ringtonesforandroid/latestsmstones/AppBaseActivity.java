/*
 * Base activity that gives subclasses shared helpers for click wiring, view lookups, a blocking
 * progress dialog, message dialogs and keyboard handling. Its onCreate must run through
 * super.onCreate before showProgressUI or dismissProgressUI, because it creates the dialog they
 * use. Subclasses register views with setClick and override onClick, which does nothing here.
 */
package galderia.ringtonesforandroid.latestsmstones;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import galderia.ringtonesforandroid.latestsmstones.utility.Utils;

public class AppBaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created in onCreate and reused by both progress methods; it is null before then, which both
     * methods check.
     */
    private ProgressDialog progressPopupView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressPopupView = new ProgressDialog(this);
        // Not cancelable, so the back key cannot close it; it is hidden by calling
        // dismissProgressUI.
        progressPopupView.setCancelable(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Treats the toolbar Up arrow like the system back key; returning true marks the event as
        // handled.
        onBackPressed();
        return true;
    }


    public <T extends View> T _findViewById(int id) {
        return findViewById(id);
    }

    public void setVisibilityBy(int layoutId, int visibility) {
        findViewById(layoutId).setVisibility(visibility);
    }


    /**
     * Throws NullPointerException if the id is not in the current layout, so call it after
     * setContentView.
     */
    public View setClick(int viewId) {
        View view = findViewById(viewId);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {

    }

    public void closeActivity() {
        dismissKeyboard();
        onBackPressed();
    }

    public void showProgressUI( String message) {
        if (progressPopupView != null) {
            progressPopupView.setMessage(message);
            progressPopupView.show();
        }
    }

    public void dismissProgressUI() {
        if (progressPopupView != null)
            progressPopupView.dismiss();
    }

    public String getResStringBy(int id) {
        return getResources().getString(id);
    }

    public void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public void dismissKeyboard() {
        Utils.hideKeyboardWindow(this);
    }

    /* Custom Methods */
    public void showSuccessMessage(final String titleStr, final String msg) {
        // runOnUiThread lets background threads call this method, since the dialog itself is
        // always shown on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.showMessageDialog(AppBaseActivity.this, titleStr, msg);
            }
        });
    }

    public void showErrorMessage(final String titleStr, final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.showMessageDialog(AppBaseActivity.this, titleStr, msg);
            }
        });
    }

    public Activity getCurrContext() {
        return this;
    }

    public Activity getCurrentContext() {
        return this;
    }

}
