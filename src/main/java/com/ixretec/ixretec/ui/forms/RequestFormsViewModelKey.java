package com.ixretec.ixretec.ui.forms;

public final class RequestFormsViewModelKey implements cu.a_2 {

    /** Returns the ViewModel's class name, used as its key. */
    public static String getKey() {
        // The key derives from the name string, so moving the ViewModel changes it.
        return xj.b_2.d(RequestFormsViewModelName.getClassName());
    }
}
