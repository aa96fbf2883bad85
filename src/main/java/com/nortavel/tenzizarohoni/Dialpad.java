/*
 * Keypad callbacks: send a value or delete one character per view.
 */
package com.nortavel.tenzizarohoni;

import android.view.View;

public interface Dialpad {
    public void sendValue(View view);
    public void deleteChar(View view);
}
