/*
 * A MenuItem that really stores only its id, order, title, condensed title, icon and enabled flag.
 * The other setters return the item without storing anything, and the matching getters return
 * fixed values: null, 0 or false, with isVisible always true. The owning MenuBuilder is used only
 * to turn resource ids into an icon drawable or a title string.
 */
package app.prirorix.com;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

public final class MenuItemStub implements MenuItem {
	/**
	 * The icon is held either as a resource id or as a Drawable; 0 here means no resource is set.
	 */
	private int iconResId = 0;
	private Drawable icon = null;
	private CharSequence title, titleCondensed;
	private MenuBuilder owner;
	private final int itemId, order;
	private boolean enabled = true;

	public MenuItemStub(MenuBuilder owner, int itemId, int order, CharSequence title) {
		this.owner = owner;
		this.itemId = itemId;
		this.order = order;
		this.title = title;
	}

	public final boolean collapseActionView() {
		return false;
	}

	public final boolean expandActionView() {
		return false;
	}

	public final ActionProvider getActionProvider() {
		return null;
	}

	public final View getActionView() {
		return null;
	}

	public final char getAlphabeticShortcut() {
		return 0;
	}

	public final int getGroupId() {
		return 0;
	}

	public final Drawable getIcon() {
		// An explicit Drawable wins. Otherwise a nonzero resource id is loaded through the owner's
		// resources on every call, with no caching, and with neither set the result is null.
		return icon != null ? icon : iconResId != 0 ? owner.getResources().getDrawable(iconResId) : null;
	}

	public final Intent getIntent() {
		return null;
	}

	public final int getItemId() {
		return itemId;
	}

	public final ContextMenu.ContextMenuInfo getMenuInfo() {
		return null;
	}

	public final char getNumericShortcut() {
		return 0;
	}

	public final int getOrder() {
		return order;
	}

	public final SubMenu getSubMenu() {
		return null;
	}

	public final CharSequence getTitle() {
		return title;
	}

	public final CharSequence getTitleCondensed() {
		// Falls back to the full title while no condensed title has been set.
		return titleCondensed != null ? titleCondensed : title;
	}

	public final boolean hasSubMenu() {
		return false;
	}

	public final boolean isActionViewExpanded() {
		return false;
	}

	public final boolean isCheckable() {
		return false;
	}

	public final boolean isChecked() {
		return false;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final boolean isVisible() {
		return true;
	}

	public final MenuItem setActionProvider(ActionProvider actionProvider) {
		return this;
	}

	public final MenuItem setActionView(int resId) {
		return this;
	}

	public final MenuItem setActionView(View view) {
		return this;
	}

	public final MenuItem setAlphabeticShortcut(char alphaChar) {
		return this;
	}

	public final MenuItem setCheckable(boolean checkable) {
		return this;
	}

	public final MenuItem setChecked(boolean checked) {
		return this;
	}

	public final MenuItem setEnabled(boolean enabled) {
		// This is the only flag setter that keeps its value, so isEnabled reflects it while
		// checked and visible stay fixed.
		this.enabled = enabled;
		return this;
	}

	public final MenuItem setIcon(int iconResId) {
		// Clearing the Drawable lets the resource id take effect in getIcon; setIcon(Drawable)
		// likewise resets the id to 0.
		icon = null;
		this.iconResId = iconResId;
		return this;
	}

	public final MenuItem setIcon(Drawable theIcon) {
		iconResId = 0;
		this.icon = theIcon;
		return this;
	}

	public final MenuItem setIntent(Intent intent) {
		return this;
	}

	public final MenuItem setNumericShortcut(char numericChar) {
		return this;
	}

	public final MenuItem setOnActionExpandListener(
			MenuItem.OnActionExpandListener listener) {
		return this;
	}

	public final MenuItem setOnMenuItemClickListener(
			MenuItem.OnMenuItemClickListener menuItemClickListener) {
		return this;
	}

	public final MenuItem setShortcut(char numericChar, char alphaChar) {
		return this;
	}

	public final void setShowAsAction(int actionEnum) {
	}

	public final MenuItem setShowAsActionFlags(int actionEnum) {
		return null;
	}

	public final MenuItem setTitle(int title) {
		// Resolves the string through the owner's context, then stores it through
		// setTitle(CharSequence).
		return setTitle(owner.getContext().getString(title));
	}

	public final MenuItem setTitle(CharSequence title) {
		this.title = title;
		return this;
	}

	public final MenuItem setTitleCondensed(CharSequence title) {
		this.titleCondensed = title;
		return this;
	}

	public final MenuItem setVisible(boolean visible) {
		return this;
	}
}
