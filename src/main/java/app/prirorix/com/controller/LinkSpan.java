package app.prirorix.com.controller;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Span that only carries link text and URL; clicking it does nothing.
 */
public class LinkSpan extends ClickableSpan
{
  /**
   * The text to show for this link. Populated in setContent.
   */
  private String text;
  /**
   * The URL this link refers to.
   */
  private String url;

  /**
   * Retrieves the text this link is referring to.
   * 
   * @return text of link.
   */
  public final String getText()
  {
    return text;
  }

  /**
   * Sets the text and URL of this link.
   * 
   * @param text
   *          text of the link
   * @param url
   *          destination of link
   */
  public final void setContent(final String text, final String url)
  {
    this.text = text;
    this.url = url;
  }

  /**
   * Simple accessor method for the URL.
   * 
   * @return the URL of this link.
   */
  public final String getUrl()
  {
    return url;
  }

  /**
   * Nothing happens.
   * 
   * @param widget
   *          unused
   */
  @Override
  public void onClick(final View widget)
  {
    // do nothing
  }
}
