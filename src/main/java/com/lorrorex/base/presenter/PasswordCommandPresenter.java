/*
 * Connects the command-password view to PasswordModel: each CommandCallbacks outcome starts a
 * model request and turns its result into a view call. onSuccess verifies the command as a
 * password. It shows the data only for response code 200 with an openView, and otherwise shows
 * null. onFailure fetches command data and shows it on success, or shows an error with the
 * response message or null. load releases the model and clears the field, so it belongs after the
 * last request.
 */
package com.lorrorex.base.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.base.bean.CommandData;
import com.lorrorex.base.bean.PasswordData;
import com.lorrorex.base.contract.CommandPasswordContract;
import com.lorrorex.base.model.PasswordModel;

public class PasswordCommandPresenter implements  CommandPasswordContract.CommandCallbacks {

    private CommandPasswordContract.CommandPasswordView view;
    private CommandPasswordContract.CommandPasswordPresenter model;

    public PasswordCommandPresenter(CommandPasswordContract.CommandPasswordView view) {
        this.view = view;
        this.model = new PasswordModel();
    }



    @Override
    public void onSuccess(String command) {
        model.verifyPassword(command, new Callback<PasswordData>() {
            @Override
            public void onAccept(PasswordData passwordData) {
                // rpbd is dereferenced without a check, so any 200 response must carry rpbd.
                if (passwordData != null && passwordData.rpco == 200 && passwordData.rpbd.openView != null) {
                    view.showPassword(passwordData);
                } else {
                    view.showPassword(null);
                }
            }

            @Override
            public void onReject(PasswordData passwordData) {
                view.showPassword(null);
            }
        });
    }

    @Override
    public void onFailure(String command) {
        model.fetchCommand(command, new Callback<CommandData>() {
            @Override
            public void onAccept(CommandData commandData) {
                if (commandData != null && commandData.isSuccess()) {
                    view.showCommand(commandData);
                } else {
                    // A failed response passes its msg, which may itself be null; a null response
                    // passes null.
                    view.showCommandError(commandData != null ? commandData.msg : null);
                }
            }

            @Override
            public void onReject(CommandData commandData) {
                if (commandData != null && commandData.msg != null) {
                    view.showCommandError(commandData.msg);
                } else {
                    view.showCommandError(null);
                }
            }
        });
    }

    @Override
    public void load() {
        // The null check makes a second call do nothing.
        if (model != null) {
            model.release();
            model = null;
        }
    }
}
