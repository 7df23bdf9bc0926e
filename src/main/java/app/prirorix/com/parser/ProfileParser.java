/*
 * Flattens a profile JSON object into BioItem rows, each holding a text value and a title made
 * from its key, upper-cased in the default locale with underscores turned into spaces. parse
 * visits a fixed list of keys in display order. Helpers cover plain values, an object joined from
 * two fields, and an array of objects joined by commas, while the work row is built inline from
 * the first entry. A key that is absent or yields an empty-looking value adds no row, and rows
 * accumulate across calls to parse.
 */
package app.prirorix.com.parser;

import app.prirorix.com.listitem.BioItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ProfileParser
{
  private List<BioItem> items;

  public ProfileParser()
  {
    items = new ArrayList<BioItem>();
  }

  private void addSimpleField(final String key, final JSONObject json)
  {
    final BioItem item = new BioItem();
    item.value = json.optString(key, "");
    // Rejects absent keys, which optString turns into an empty string, and values whose text is
    // "null" or "[]".
    if ( (item.value == null) || (item.value.equals("null")) || (item.value.equals("[]")) || (item.value.length() <= 0))
    {
      return;
    }
    // Example: relationship_status becomes the title RELATIONSHIP STATUS.
    item.title = key.toUpperCase(Locale.getDefault()).replace('_', ' ');
    this.items.add(item);
  }

  private void addNestedField(final String key, final JSONObject json, final String field1, final String field2)
  {
    final BioItem item = new BioItem();
    final JSONObject employer = json.optJSONObject(key);
    if (employer == null)
    {
      return;
    }
    item.value = employer.optString(field1, "");
    item.value = item.value + " " + employer.optString(field2, "");
    // The value always holds the joining space, so a length of 2 or less means almost nothing was
    // found; name Oslo with no state gives "Oslo " and is kept.
    if ( (item.value == null) || (item.value.equals("null")) || (item.value.length() <= 2))
    {
      return;
    }
    item.title = key.toUpperCase(Locale.getDefault()).replace('_', ' ');
    this.items.add(item);
  }

  private void addArrayField(final String key, final JSONObject json, final String field1, final boolean data)
  {
    try
    {
      final BioItem item = new BioItem();
      JSONArray books;
      if (data)
      {
        // With data set, the array sits under key.data; a missing object or array causes a
        // NullPointerException that the catch turns into no row.
        books = json.optJSONObject(key).optJSONArray("data");
      }
      else
      {
        books = json.optJSONArray(key);
      }
      // Example: names A and B give "A, B"; an empty array gives a null first object and so no
      // row.
      item.value = books.optJSONObject(0).optString(field1, "");
      for (int i = 1; i < books.length(); i++)
      {
        item.value = item.value + ", " + books.optJSONObject(i).optString(field1, "");
      }
      if ( (item.value == null) || (item.value.equals("null")) || (item.value.length() <= 2))
      {
        return;
      }
      item.title = key.toUpperCase(Locale.getDefault()).replace('_', ' ');
      this.items.add(item);
    }
    catch (final Exception ex)
    {

    }
  }

  public final List<BioItem> getItems()
  {
    return items;
  }

  public final boolean parse(final JSONObject json)
  {
    try
    {
      if (json != null)
      {
        // basic info
        addSimpleField("pic_big", json);

        addSimpleField("name", json);
        addSimpleField("profile_url", json);
        addSimpleField("birthday_date", json);
        addSimpleField("online_presence", json);
        addSimpleField("friend_count", json);
        addSimpleField("mutual_friend_count", json);
        // relationship
        addSimpleField("relationship_status", json);
        addSimpleField("meeting_for", json);
        addSimpleField("meeting_sex", json);
        addSimpleField("sex", json);
        addNestedField("hometown_location", json, "name", "state");
        addNestedField("current_location", json, "name", "state");
        // work
        try
        {
          final BioItem item = new BioItem();
          final JSONArray employer = json.optJSONArray("work");
          // Only the first work entry counts; a missing array or position drops the whole row,
          // while a missing employer or location just leaves that part out.
          item.value = employer.optJSONObject(0).optJSONObject("position").optString("name", "");
          try
          {
            item.value = item.value + " " + employer.optJSONObject(0).optJSONObject("employer").optString("name", "");
          }
          catch (final Exception ex)
          {

          }
          try
          {
            item.value = item.value + " " + employer.optJSONObject(0).optJSONObject("location").optString("name", "");
          }
          catch (final Exception ex)
          {

          }
          // As in addNestedField, two characters or fewer count as empty, since the joins add
          // spaces.
          if ( (item.value == null) || (item.value.equals("null")) || (item.value.length() <= 2))
          {
          }
          else
          {
            item.title = "work".toUpperCase(Locale.getDefault()).replace('_', ' ');
            this.items.add(item);
          }
        }
        catch (final Exception ex)
        {

        }
        // education
        addNestedField("education", json, "name", "type");

        // about me
        addSimpleField("about", json);
        addSimpleField("likes_count", json);
        addSimpleField("religion", json);
        addSimpleField("political", json);
        addSimpleField("subscriber_count", json);

        addSimpleField("activities", json);
        addSimpleField("interests", json);
        addSimpleField("quotes", json);
        addSimpleField("tv", json);
        addSimpleField("website", json);
        addArrayField("books", json, "name", true);
        addArrayField("games", json, "name", true);

        addArrayField("inspirational_people", json, "name", false);
        addArrayField("movies", json, "name", true);
        addArrayField("music", json, "name", true);
        addArrayField("sports", json, "name", false);
        addArrayField("favorite_athletes", json, "name", false);
        addArrayField("favorite_teams", json, "name", false);
      }
      else
      {
        // A null object returns false and adds nothing.
        return false;
      }
    }
    catch (final Exception e)
    {
      e.printStackTrace();
      // Rows added before the exception stay in items even though false is returned.
      return false;
    }
    return true;
  }
}
