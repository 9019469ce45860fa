/*
 * Turns a radio's colour strings into Android colour ints and applies them to buttons, drawables
 * and progress bars. Every method that takes a string goes through toHex6.
 */
package br.com.cyroto.radioliberal995.helpers;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.core.graphics.drawable.DrawableCompat;

import br.com.cyroto.radioliberal995.models.radio.Color;

public class ColorsUtils {

    // "#RRGGBB" or "RRGGBB" to an opaque colour
    public static int toHex6(String hex) {
        String rgb = hex.startsWith("#") ? hex.substring(1) : hex;
        // Alpha is forced to 0xFF, so "#1A2B3C" becomes 0xFF1A2B3C. An empty or non-hex string
        // throws NumberFormatException.
        return 0xFF000000 | Integer.parseInt(rgb, 16);
    }

    public static Drawable setTint(Drawable drawable, int color) {
        // mutate gives this drawable its own state, so the tint does not spread to other views
        // sharing the same resource.
        Drawable wrapped = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    // Tints the icon the button draws as its background
    public static void changeIconColor(Button button, String color) {
        button.getBackground().mutate().setColorFilter(toHex6(color), PorterDuff.Mode.SRC_ATOP);
    }

    public static void changeColor(Button button, String color) {
        button.setTextColor(toHex6(color));
        changeIconColor(button, color);
    }

    public static void changeProgressTextColor(Sessao session, ProgressBar progressBar) {
        Color color = session.getObject("COLORS", Color.class);
        // Skipped when no COLORS are stored or fonts is empty, since toHex6 would throw on an
        // empty string.
        if (color != null && !color.getFonts().isEmpty()) {
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(toHex6(color.getFonts())));
        }
    }
}
