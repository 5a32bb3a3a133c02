/*
 * Interfaces for a screen that loads command data and verifies a password, both keyed by a class
 * id. The presenter delivers each result through a Callback, the view shows either the data or the
 * error, and CommandCallbacks reports a class id on success or a message on failure.
 */
package com.lorrorex.base.contract;

import com.lorrorex.base.bean.CommandData;
import com.lorrorex.base.bean.PasswordData;
import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Callback;

public interface CommandPasswordContract {

    interface CommandPasswordPresenter extends BaseMarker {
        void release();

        void fetchCommand(String classId, Callback<CommandData> callback);

        void verifyPassword(String classId, Callback<PasswordData> callback);
    }

    interface CommandPasswordView {
        void showCommand(CommandData data);

        void showCommandError(String message);

        void showPassword(PasswordData data);

        /**
         * The password failure path receives the whole PasswordData, while the command failure
         * path receives only a message string.
         */
        void showPasswordError(PasswordData data);
    }

    interface CommandCallbacks extends Loadable {
        void onSuccess(String classId);

        void onFailure(String message);
    }
}
