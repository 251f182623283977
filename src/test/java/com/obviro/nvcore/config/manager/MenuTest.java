/*
 * Covers the menu item factories, how the choice of action changes render rules, container paths
 * used as table labels, confirmation defaults and sort order. Before each test the core module is
 * loaded and a Faces context for user 1 is started. Labels such as "Edit" or "Confirm Delete" are
 * expected in English.
 */
package com.obviro.nvcore.config.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obviro.common.binder.Factory;
import com.obviro.nvcore.config.CoreModule;
import com.obviro.nvcore.config.manager.menu.BaseMenuDescriptor;
import com.obviro.nvcore.config.manager.menu.DefaultMenuItemDescriptor;
import com.obviro.nvcore.config.manager.menu.MenuCommonType;
import com.obviro.nvcore.config.manager.menu.MenuContainerDescriptor;
import com.obviro.nvcore.config.manager.menu.MenuItem;
import com.obviro.nvcore.config.manager.menu.MenuProp;
import com.obviro.nvcore.config.manager.menu.UserMenuItemDescriptor;
import com.obviro.nvcore.config.popup.Confirmation;
import com.obviro.nvcore.test.Faces;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MenuTest {

	@Before
	public void start() {
		Factory.loadModules(new CoreModule());
		Faces.start("1");
	}

	@After
	public void stop() {
		Faces.stop();
	}

	@Test
	public void factoriesMakeItemsAndContainers() {
		UserMenuItemDescriptor edit = MenuItem.create("edit", "impl", MenuCommonType.EDIT);
		assertEquals("Edit", edit.getLabel());
		// Creating an item from a common type takes both its label and its icon from that type.
		assertEquals(MenuCommonType.EDIT.icon(), edit.getIcon());
		assertEquals("Plain", MenuItem.create("p", "impl", "Plain").getLabel());
		assertTrue(MenuItem.createContainer("c", "Tools").isContainer());
		assertTrue(MenuItem.createContainer("c", "impl", "Tools").isContainer());
		assertEquals("mgrMenuActions", MenuItem.createDefault("d").getFactoryId());
		// isContainer returns a boxed Boolean, so the comparison is made against Boolean.FALSE.
		assertEquals(Boolean.FALSE, MenuItem.createDefault("d").isContainer());
	}

	@Test
	public void deleteAndEditMakeRenderRulesSecure() {
		// renderOnSelect sets the plain rule, and actionDelete then switches it to its secure
		// variant, as the next assertion shows.
		DefaultMenuItemDescriptor delete = MenuItem.createDefault("d").renderOnSelect().actionDelete();
		assertEquals(MenuProp.RENDER_ON_SELECT_SECURE, delete.getRenderRule());
		assertEquals("Delete", delete.getLabel());
		assertEquals("actionConfirmDelete", delete.getAction());
		Confirmation confirm = delete.getConfirmation();
		assertEquals(Confirmation.Type.DELETE, confirm.getType());
		assertEquals("Confirm Delete", confirm.getTitle());
		assertEquals("Delete", confirm.getAcceptLabel());
		assertEquals("Cancel", confirm.getCancelLabel());
		// After acceptance, the delete confirmation chains to onEntityDelete.
		assertEquals("onEntityDelete", confirm.getChainedAction());

		UserMenuItemDescriptor edit = MenuItem.create("e", "impl", "Edit").renderOnlySingleSelect().actionEdit("onEdit");
		// actionEdit makes the single-selection rule secure, and a later renderOnMultiOnly still
		// yields a secure variant, so the item remembers that it is secure.
		assertEquals(MenuProp.RENDER_ON_SINGLESEL_ONLY_SECURE, edit.getRenderRule());
		assertEquals(MenuProp.RENDER_ON_MULTI_ONLY_SECURE, edit.renderOnMultiOnly().getRenderRule());
		// Here the action is set before the render rule, and execute does not make rules secure,
		// so the plain RENDER_ON_SELECT remains.
		UserMenuItemDescriptor run = MenuItem.create("r", "impl", "Run").actionExecute("onRun").renderOnSelect();
		assertEquals(MenuProp.RENDER_ON_SELECT, run.getRenderRule());
		// actionNew after renderOnSelect leaves no render rule at all.
		assertNull(MenuItem.createDefault("n").renderOnSelect().actionNew().getRenderRule());
	}

	@Test
	public void containersBuildTableLabels() {
		MenuContainerDescriptor root = MenuItem.createContainer("a", "A");
		MenuContainerDescriptor inner = MenuItem.createContainer("b", "B");
		root.add(inner);
		UserMenuItemDescriptor item = MenuItem.create("c", "impl", "C");
		inner.add(item);
		// A table label joins the labels of the enclosing containers and of the item with " -> ".
		// The root has no parent, so its label is only its own.
		assertEquals("A -> B", inner.getTableLabel());
		assertEquals("A -> B -> C", item.getTableLabel());
		assertEquals("A", root.getTableLabel());
	}

	@Test
	public void userConfirmationsDefaultToYesAndNo() {
		// A question confirmation defaults to the labels Yes and No, the title Confirmation, the
		// QUESTION alert type and an action event.
		Confirmation question = MenuItem.create("q", "impl", "Ask").actionQuestion("onAsk", "Sure?").getConfirmation();
		assertEquals(Confirmation.Type.USER, question.getType());
		assertEquals(AlertType.QUESTION, question.getAlertType());
		assertEquals("Yes", question.getAcceptLabel());
		assertEquals("No", question.getCancelLabel());
		assertEquals("Confirmation", question.getTitle());
		assertTrue(question.isActionEvent());
		// With null passed as the second argument, the confirmation carries no alert type.
		UserMenuItemDescriptor confirm = MenuItem.create("c", "impl", "Go").actionConfirm("onGo", null, "Go?", "Go", "Stay");
		assertEquals("actionConfirm", confirm.getAction());
		assertEquals("Stay", confirm.getConfirmation().getCancelLabel());
		assertNull(confirm.getConfirmation().getAlertType());
	}

	@Test
	public void itemsSortByPriorityThenLabel() {
		// Items sort by ascending priority, then by label when priorities are equal. Z with
		// priority 1 comes first, then A and B with priority 2, and the item without a priority
		// comes last whatever its label.
		UserMenuItemDescriptor late = MenuItem.create("1", "impl", "Always last");
		UserMenuItemDescriptor b = MenuItem.create("2", "impl", "B").priority(2);
		UserMenuItemDescriptor a = MenuItem.create("3", "impl", "A").priority(2);
		UserMenuItemDescriptor first = MenuItem.create("4", "impl", "Z").priority(1);
		// The list is typed on the base descriptor because Collections.sort needs the Comparable
		// element type that the base declares.
		List<BaseMenuDescriptor<UserMenuItemDescriptor>> items = new ArrayList<BaseMenuDescriptor<UserMenuItemDescriptor>>(
				Arrays.asList(late, b, a, first));
		Collections.sort(items);
		assertEquals(Arrays.asList(first, a, b, late), items);
	}
}
