/*
 * parse walks simpleFields in order and adds one titled BioItem per non-empty value, then one
 * location row. Items are appended to a list that is never cleared, so calling parse twice on the
 * same instance duplicates every row.
 */
package app.prirorix.com;

import app.prirorix.com.listitem.BioItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Builds labelled page rows from the fields FacebookGraph.fetchPageInfo asks for, skipping empty
 * ones; the page counterpart of parser.ProfileParser.
 */
public final class PageInfoParser
{
  /**
   * The array order is the order of the rows the caller gets.
   */
  private static final String[] simpleFields = { "name", "about", "bio", "description", "personal_info",
      "birthday", "company_overview", "mission", "general_info", "founded", "products", "genre",
      "artists_we_like", "band_members", "record_label", "awards", "phone", "website" };

  private List<BioItem> items;

  public PageInfoParser()
  {
    items = new ArrayList<BioItem>();
  }

  private void addSimpleField(final String key, final JSONObject json)
  {
    final BioItem item = new BioItem();
    item.value = json.optString(key, "");
    // org.json's optString turns a JSON null into the text "null", so that text is rejected here
    // along with empty values.
    if ( (item.value == null) || (item.value.equals("null")) || (item.value.length() <= 0))
    {
      return;
    }
    // The title is made from the key, for example "artists_we_like" becomes "ARTISTS WE LIKE".
    item.title = key.toUpperCase(Locale.getDefault()).replace('_', ' ');
    this.items.add(item);
  }

  public final List<BioItem> getItems()
  {
    return items;
  }

  /**
   * Returns false for null input; the location row joins street and city.
   */
  public final boolean parse(final JSONObject json)
  {
    if (json == null)
    {
      return false;
    }
    for (String key : simpleFields)
    {
      addSimpleField(key, json);
    }
    final JSONObject location = json.optJSONObject("location");
    if (location != null)
    {
      final BioItem item = new BioItem();
      // Missing parts become "", and the trim removes the joining space: only a city "Rome" gives
      // "Rome", and neither part gives "", so no row is added.
      item.value = (location.optString("street", "") + " " + location.optString("city", "")).trim();
      if (item.value.length() > 0)
      {
        item.title = "LOCATION";
        this.items.add(item);
      }
    }
    return true;
  }
}
