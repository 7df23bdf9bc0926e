/*
 * Auto-complete field that opens suggestions on focus: gaining focus filters the adapter on the
 * current text at once, while typing-triggered filtering is refused for empty text over a
 * non-empty adapter. Exceptions from either check are swallowed.
 */
package app.prirorix.com.controller;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class InstantAutoComplete extends AutoCompleteTextView
{
  public InstantAutoComplete(final Context context, final AttributeSet attrs, final int defStyle)
  {
    super(context, attrs, defStyle);
  }

  public InstantAutoComplete(final Context context, final AttributeSet attrs)
  {
    super(context, attrs);
  }

  public InstantAutoComplete(final Context context)
  {
    super(context);
  }

  @Override
  public boolean enoughToFilter()
  {
    // Starts as true, so filtering is allowed with no adapter, with an empty adapter, or once any
    // text is typed.
    boolean retval = true;

    try
    {
      if (this.getAdapter() != null)
      {
        if (this.getAdapter().getCount() > 0)
        {
          if (this.getText().length() <= 0)
          {
            retval = false;
          }
        }
      }
    }
    catch (final Exception ex)
    {
    }
    return retval;
  }

  @Override
  protected void onFocusChanged(final boolean focused, final int direction, final Rect previouslyFocusedRect)
  {
    super.onFocusChanged(focused, direction, previouslyFocusedRect);
    if (focused)
    {
      if (this.getAdapter() != null)
      {
        try
        {
          if (this.getAdapter().getCount() > 0)
          {
            // Passes 0 as the key code because focus, not a key press, triggers this; it is
            // skipped while the adapter is empty.
            this.performFiltering(this.getText(), 0);
          }
        }
        catch (final Exception ex)
        {
        }
      }
    }
  }
}
