/*
 * Holds editor text plus an ordered list of command actions, each with its own parameter list, and
 * turns the whole object into JSON through JSONUtils.
 */
package com.vallezo.android.sdk.note.common.data.text;

import com.vallezo.android.sdk.data.utils.JSONUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EditorInputData {

    public List<Action> actions;
    public String content;

    public void addAction(String command, Object... params) {
        // The list is created on the first addAction, so actions stays null, not empty, until a
        // command is added.
        if (actions == null) {
            actions = new ArrayList<>();
        }
        Action action = new Action();
        action.command = command;
        action.params = Arrays.asList(params);
        actions.add(action);
    }

    public String toJson() {
        return JSONUtils.INSTANCE.toJson(this);
    }

    public static class Action {
        public String command;
        public List<Object> params;
    }
}
