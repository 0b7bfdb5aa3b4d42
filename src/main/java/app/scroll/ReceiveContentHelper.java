package app.scroll;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ContentInfoCompat;

public final class ReceiveContentHelper {
  /**
   * Pastes each clip item's text into a TextView whose text is Editable. From the input method the
   * payload is returned untouched. Otherwise the result is null after every item is walked, even
   * if none yielded text.
   */
  public static ContentInfoCompat onReceiveContent(View view, ContentInfoCompat payload) {
    boolean loggable = Log.isLoggable("ReceiveContent", Log.DEBUG);
    ContentInfoCompat result;
    if (loggable) {
      Object[] args = new Object[]{payload};
      Log.d("ReceiveContent", String.format("onReceive: %s", args));
    }

    int source = payload.getSource();
    if (source == ContentInfoCompat.SOURCE_INPUT_METHOD) {
      result = payload;
    } else {
      ClipData clip = payload.getClip();
      int flags = payload.getFlags();
      TextView textView = (TextView)view;
      Editable editable = (Editable)textView.getText();
      Context context = textView.getContext();
      int i = 0;
      boolean pastedFirst = false;

      while(true) {
        if (i >= clip.getItemCount()) {
          result = null;
          break;
        }

        ClipData.Item item = clip.getItemAt(i);
        CharSequence text;
        // With FLAG_CONVERT_TO_PLAIN_TEXT set, each item is coerced to text and stripped of spans.
        if ((flags & ContentInfoCompat.FLAG_CONVERT_TO_PLAIN_TEXT) != 0) {
          text = item.coerceToText(context);
          if (text instanceof Spanned) {
            text = text.toString();
          }
        } else {
          text = item.coerceToStyledText(context);
        }

        if (text != null) {
          // The first item with text replaces the selection. Later items go in at the cursor after
          // a newline.
          if (!pastedFirst) {
            pastedFirst = true;
            // Min and max allow a reversed selection. Clamping at 0 turns a missing selection (-1)
            // into an insert at the start.
            int selStart = Math.max(0, Math.min(Selection.getSelectionStart(editable), Selection.getSelectionEnd(editable)));
            int selEnd = Math.max(0, Math.max(Selection.getSelectionStart(editable), Selection.getSelectionEnd(editable)));
            Selection.setSelection(editable, selEnd);
            editable.replace(selStart, selEnd, text);
          } else {
            int selEnd = Selection.getSelectionEnd(editable);
            editable.insert(selEnd, "\n");
            selEnd = Selection.getSelectionEnd(editable);
            editable.insert(selEnd, text);
          }
        }

        ++i;
      }

    }

    return result;
  }
}
