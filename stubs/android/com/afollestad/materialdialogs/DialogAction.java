// Stand-in for the MaterialDialogs library (not served in the form this app calls): which button
// of a MaterialDialog was pressed.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
