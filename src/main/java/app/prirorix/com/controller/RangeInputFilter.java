/*
 * Input filter that accepts an edit only when the resulting text parses as an integer within the
 * two bounds, inclusive, given in either order.
 */
package app.prirorix.com.controller;

import android.text.InputFilter;
import android.text.Spanned;

public final class RangeInputFilter implements InputFilter
{
  private int min, max;

  public RangeInputFilter(String min, String max)
  {
    this.min = Integer.parseInt(min);
    this.max = Integer.parseInt(max);
  }

  @Override
  public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
  {
    int input;
    boolean isInRange;
    try
    {
      // Builds the would-be text: for example, dest "15" with "0" inserted at 1 gives "105", which
      // is rejected for bounds 1 and 100.
      String str = dest.toString().substring(0, dstart) + dest.toString().substring(dend, dest.toString().length());
      // Add the new string in
      str = str.substring(0, dstart) + source.toString() + str.substring(dstart, str.length());
      input = Integer.parseInt(str);
      if (max > min)
      {
        isInRange = (input >= min) && (input <= max);
      }
      else
      {
        isInRange = (input >= max) && (input <= min);
      }
      if (isInRange)
      {
        return null; // return null to accept the input
      }
    }
    catch (final NumberFormatException e)
    {
    }

    // An empty replacement drops the edit, including results that do not parse.
    return "";
  }
}
