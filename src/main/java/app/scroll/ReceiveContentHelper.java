package app.scroll;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import I.f_2;
import I.g_2;

public final class ReceiveContentHelper {
  /**
   * Pastes each clip item's text into a TextView whose text is Editable. When impl.e() is 2 the
   * payload is returned untouched. Otherwise the result is null after every item is walked, even
   * if none yielded text.
   */
  public static g_2 onReceiveContent(View view, g_2 payload) {
    boolean loggable = Log.isLoggable("ReceiveContent", 3);
    g_2 result;
    if (loggable) {
      Object[] args = new Object[]{payload};
      Log.d("ReceiveContent", String.format("onReceive: %s", args));
    }

    f_2 impl = payload.a;
    int i = impl.e();
    if (i == 2) {
      result = payload;
    } else {
      impl = payload.a;
      ClipData clip = impl.f();
      int flags = impl.g();
      TextView textView = (TextView)view;
      Editable editable = (Editable)textView.getText();
      Context context = textView.getContext();
      i = 0;
      boolean succeeded = false;

      while(true) {
        if (i >= clip.getItemCount()) {
          result = null;
          break;
        }

        ClipData.Item item = clip.getItemAt(i);
        CharSequence text;
        // With flag bit 1 set, each item is coerced to text and stripped of spans.
        if ((flags & 1) != 0) {
          text = item.coerceToText(context);
          CharSequence sequence = text;
          if (text instanceof Spanned) {
            text = sequence.toString();
          }
        } else {
          text = item.coerceToStyledText(context);
        }

        if (text != null) {
          // The first item with text replaces the selection. Later items go in at the cursor after
          // a newline.
          if (!succeeded) {
            succeeded = true;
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
