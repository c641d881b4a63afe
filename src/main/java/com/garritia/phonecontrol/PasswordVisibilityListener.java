/*
 * Show-password checkbox of the password dialog. When checked, both fields show plain text; when
 * unchecked, both are masked. The entry and its confirmation are always switched together.
 */
package com.garritia.phonecontrol;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

class PasswordVisibilityListener implements View.OnClickListener {
    final CommandActivity activity;
    private final CheckBox checkBox;
    private final EditText passwordInput;
    private final EditText confirmInput;

    PasswordVisibilityListener(CommandActivity activity, CheckBox checkBox,
                               EditText passwordInput, EditText confirmInput) {
        this.activity = activity;
        this.checkBox = checkBox;
        this.passwordInput = passwordInput;
        this.confirmInput = confirmInput;
    }

    @Override
    public void onClick(View v) {
        // A CheckBox toggles itself before calling its click listener, so checked here means the
        // user has just asked to see the text.
        if (checkBox.isChecked()) {
            passwordInput.setTransformationMethod(
                    HideReturnsTransformationMethod.getInstance());
            confirmInput.setTransformationMethod(
                    HideReturnsTransformationMethod.getInstance());
        } else {
            passwordInput.setTransformationMethod(
                    PasswordTransformationMethod.getInstance());
            confirmInput.setTransformationMethod(
                    PasswordTransformationMethod.getInstance());
        }
        // postInvalidate requests a redraw so the new transformation shows at once.
        passwordInput.postInvalidate();
        confirmInput.postInvalidate();
    }
}
