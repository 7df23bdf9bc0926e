/*
 * Each add call wraps the title in a MenuItemStub and appends it to one list, so every lookup,
 * removal and index works on insertion order. Group, shortcut, intent and sub menu calls keep no
 * state: the group setters do nothing, the shortcut checks answer false, and every addSubMenu
 * throws.
 */
package app.prirorix.com;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu of the compat action bar: keeps the MenuItemStub items that the menu inflater adds, in
 * order. Sub menus, groups and shortcuts are not supported.
 */
public final class MenuBuilder implements Menu {
	private final Context context;
	/**
	 * The order argument is handed to the item but never re-sorts this list, so getItem(i) is the
	 * i-th item added.
	 */
	private final List<MenuItemStub> items = new ArrayList<MenuItemStub>();

	public MenuBuilder(Context context) {
		this.context = context;
	}

	public final Context getContext() {
		return context;
	}

	public final Resources getResources() {
		return context.getResources();
	}

	public final MenuItem add(CharSequence title) {
		return add(0, 0, 0, title);
	}

	public final MenuItem add(int titleRes) {
		return add(0, 0, 0, titleRes);
	}

	/**
	 * The string is resolved once, here, so the item gets the text rather than the resource id.
	 */
	public final MenuItem add(int groupId, int itemId, int order, int titleRes) {
		return add(groupId, itemId, order, context.getString(titleRes));
	}

	public final MenuItem add(int groupId, int itemId, int order, CharSequence title) {
		MenuItemStub item = new MenuItemStub(this, itemId, order, title);
		items.add(item);
		return item;
	}

	/**
	 * Adds no items, reports 0 added and leaves outSpecificItems untouched.
	 */
	public final int addIntentOptions(int groupId, int itemId, int order, ComponentName caller,
			Intent[] specifics, Intent intent, int flags, MenuItem[] outSpecificItems) {
		return 0;
	}

	public final SubMenu addSubMenu(CharSequence title) {
		throw new UnsupportedOperationException();
	}

	public final SubMenu addSubMenu(int titleRes) {
		throw new UnsupportedOperationException();
	}

	public final SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) {
		throw new UnsupportedOperationException();
	}

	public final SubMenu addSubMenu(int groupId, int itemId, int order, int titleRes) {
		throw new UnsupportedOperationException();
	}

	public final void clear() {
		items.clear();
	}

	public final void close() {
	}

	/**
	 * Linear scan that returns the first match or null. Items added through add(title) all get id
	 * 0, so only the first of them can be found by id.
	 */
	public final MenuItem findItem(int id) {
		for (MenuItemStub item : items) {
			if (item.getItemId() == id) {
				return item;
			}
		}
		return null;
	}

	public final MenuItem getItem(int index) {
		// An index outside 0 to size() - 1 throws IndexOutOfBoundsException from the list.
		return items.get(index);
	}

	/**
	 * True as soon as one item exists; the items' own visibility is not read.
	 */
	public final boolean hasVisibleItems() {
		return !items.isEmpty();
	}

	public final boolean isShortcutKey(int keyCode, KeyEvent event) {
		return false;
	}

	public final boolean performIdentifierAction(int id, int flags) {
		return false;
	}

	public final boolean performShortcut(int keyCode, KeyEvent event, int flags) {
		return false;
	}

	public final void removeGroup(int groupId) {
	}

	public final void removeItem(int id) {
		// Only the first item with the id is removed. With no match findItem gives null, and
		// removing null from the list changes nothing.
		items.remove(findItem(id));
	}

	public final void setGroupCheckable(int group, boolean checkable, boolean exclusive) {
	}

	public final void setGroupEnabled(int group, boolean enabled) {
	}

	public final void setGroupVisible(int group, boolean visible) {
	}

	public final void setQwertyMode(boolean isQwerty) {
	}

	public final int size() {
		return items.size();
	}
}
