package me.lordalia.itemmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.MinecraftServer;

/** Loads the plug-in through the stand-in server, as a server owner starts it, and types console lines. */
class ItemManagerTest {
	static final String USAGE = "[Steve] §b/ItemManager Save:Load:List:Edit\n";
	static final String EDITED = "[Steve] §bItem edited successfully.\n";

	@TempDir
	File dir;
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	final PrintStream stdout = System.out;

	@BeforeEach
	void start() throws Exception {
		System.setOut(new PrintStream(out, true, "UTF-8"));
		restart();
	}

	/**
	 * Reloading clears online players and commands but keeps the files in dir, so a test must op
	 * Steve again afterwards.
	 */
	void restart() throws Exception {
		MinecraftServer.load(new File("target/classes"), dir);
	}

	@AfterEach
	void restoreOut() {
		System.setOut(stdout);
	}

	String run(String... lines) throws Exception {
		out.reset();
		for (String line : lines) {
			MinecraftServer.console(line);
		}
		return out.toString("UTF-8");
	}

	String read(String file) throws Exception {
		return Files.readString(new File(dir, "ItemManager/" + file).toPath());
	}

	@Test
	void startWritesBothFilesAndLogs() throws Exception {
		assertEquals("[INFO] [ItemManager] Custom plugin by ExampleDev.\n", out.toString("UTF-8"));
		assertEquals("{}\n", read("Data/ItemData.yml"));
		assertEquals("Color:\n  Main: '&b'\n  Secondary: '&f'\n", read("config.yml"));
	}

	@Test
	void usageOnlyForAdminPlayersUnderBothNames() throws Exception {
		// Neither the non-operator Alex nor the console gets any reply.
		assertEquals("", run("join Alex", "Alex /im", "/im"));
		assertEquals(USAGE.repeat(3), run("op Steve", "Steve /ItemManager", "Steve /IM", "Steve /iM nonsense"));
	}

	@Test
	void saveStoresHeldItemWithTitle() throws Exception {
		run("op Steve", "give Steve diamond_sword", "Steve /im save 5 Fire Sword");
		assertEquals("Items:\n  '5':\n    Title: Fire Sword\n    Item:\n      type: DIAMOND_SWORD\n      amount: 1\n      durability: 0\n",
				read("Data/ItemData.yml"));
	}

	@Test
	void loadGivesStoredItemWithHiddenFlags() throws Exception {
		run("op Steve", "give Steve stick", "Steve /im save 1 Wand");
		assertEquals("[Steve] §bGave Item ID §f1§b to §fSteve\n", run("Steve /im l 1"));
		// Steve's own stick stays in slot 0, so the loaded copy lands in slot 1, the first empty
		// one.
		assertEquals("0: {type=STICK, amount=1, durability=0}\n1: {type=STICK, amount=1, durability=0, flags=[HIDE_ATTRIBUTES, "
				+ "HIDE_UNBREAKABLE, HIDE_POTION_EFFECTS, HIDE_PLACED_ON, HIDE_ENCHANTS, HIDE_DESTROYS]}\n", run("inv Steve"));
	}

	@Test
	void listShowsEveryItemEvenWithoutTitle() throws Exception {
		assertEquals("[Steve] §bThere are no Items setup!\n", run("op Steve", "Steve /im list"));
		run("give Steve stick", "Steve /im save 3", "Steve /im save 4 &cWand");
		// Item 3 has no title, so its null title prints as empty, giving §b§f; the &c in item 4's
		// title becomes §c.
		assertEquals("[Steve] §bItems:\n[Steve] §f3 - §b§f - STICK\n[Steve] §f4 - §b§cWand§f - STICK\n", run("Steve /im l"));
	}

	@Test
	void editChangesHeldItem() throws Exception {
		assertEquals(EDITED.repeat(8), run("op Steve", "give Steve stick", "Steve /im edit name &aMagic Stick", "Steve /im e type diamond_sword",
				"Steve /im e durability 5", "Steve /im e stack 3", "Steve /im e lore add Old", "Steve /im e l clear", "Steve /im e l a &7Sharp",
				"Steve /im e l set 1 &7Keen"));
		// Lore went Old, then cleared, then §7Sharp, and set 1 replaced that first line, so lore
		// lines count from 1.
		assertEquals("0: {type=DIAMOND_SWORD, amount=3, durability=5, name=§aMagic Stick, lore=[§7Keen], flags=[]}\n", run("inv Steve"));
	}

	@Test
	void saveTakesNextIdAfterRestartAndKeepsTitleForIdAlone() throws Exception {
		run("op Steve", "give Steve stick", "Steve /im save Big Stick", "Steve /im save 1");
		restart();
		// With 1 and 9 taken, Gem gets 2 rather than 10, and Rock gets 4 because Ore took 3; a
		// numeric first word such as 9 is the ID, not the title.
		run("op Steve", "give Steve diamond", "Steve /im save 9 lives", "Steve /im save Gem", "Steve /im save 3 Ore", "Steve /im save Rock");
		// Item 1 keeps the title Big Stick although it was saved again with an ID alone; entries
		// list in insertion order.
		assertEquals("[Steve] §bItems:\n[Steve] §f1 - §bBig Stick§f - STICK\n[Steve] §f9 - §blives§f - DIAMOND\n[Steve] §f2 - §bGem§f - DIAMOND\n"
				+ "[Steve] §f3 - §bOre§f - DIAMOND\n[Steve] §f4 - §bRock§f - DIAMOND\n", run("Steve /im list"));
	}

	@Test
	void loadTakesArgumentsInAnyOrder() throws Exception {
		run("op Steve", "join Alex", "give Steve stick", "Steve /im save 1 Wand");
		// The amount is the last number after the ID, 2 rather than 5, and alex finds Alex in any
		// case.
		assertEquals("[Steve] §bGave §f2§bx of Item ID §f1§b to §fAlex\n", run("Steve /im load 1 5 alex 2"));
		assertTrue(run("inv Alex").contains("\n1: {type=STICK"));
		// The test expects both Nobody and lex, a part of Alex's name, to leave the item with the
		// sender.
		assertEquals("[Steve] §bGave Item ID §f1§b to §fSteve\n".repeat(2), run("Steve /im load 1 Nobody", "Steve /im load 1 lex"));
	}

	@Test
	void loreSetPadsMissingLines() throws Exception {
		run("op Steve", "give Steve stick", "Steve /im e l a One", "Steve /im e l s 3 &eThree");
		assertTrue(run("inv Steve").contains("lore=[One, , §eThree]"));
	}

	@Test
	void colourChangedInConfigShowsInReplies() throws Exception {
		Files.writeString(new File(dir, "ItemManager/config.yml").toPath(), "Color:\n  Main: '&c'\n");
		restart();
		assertEquals("[Steve] §c/ItemManager Save:Load:List:Edit\n", run("op Steve", "Steve /im"));
		// Secondary, absent from the file written above, comes back from the defaults when config
		// is saved, while Main keeps &c.
		assertEquals("Color:\n  Main: '&c'\n  Secondary: '&f'\n", read("config.yml"));
	}

	@Test
	void wrongInputGetsTheCodesOwnReplies() throws Exception {
		assertEquals("[Steve] §bPlease hold the Item you want to save in your hand.\n"
				+ "[Steve] §bPlease hold the Item you want to edit in your hand.\n", run("op Steve", "Steve /im save 1 X", "Steve /im e n X"));
		assertEquals("[Steve] §b/ItemManager Save [ID]:[Title..] [Title..]\n[Steve] §bInvalid ID. Try §f/ItemManager List\n"
				+ "[Steve] §bDurability must be a number.\n[Steve] §bStack must be a number.\n[Steve] §bLine must be a number.\n"
				+ "[Steve] §bInvalid Type. Try §fDiamond_Sword\n[Steve] §b/ItemManager Edit Name [Name..]\n",
				run("give Steve stick", "Steve /im save", "Steve /im load 9", "Steve /im e d x", "Steve /im e s x", "Steve /im e l s x y",
						"Steve /im e t nope", "Steve /im e n"));
	}
}
