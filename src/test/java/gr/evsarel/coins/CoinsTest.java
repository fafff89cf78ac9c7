/*
 * Each test drives the plug-in only through Server.handle lines, then checks what a sender's
 * received list ended with, or reads a balance back through CoinsAPI. enable() empties the
 * plug-in's folder and writes a config holding only a start amount before loading, so one test can
 * see the plug-in add its other defaults while keeping that value. The console, the player map and
 * all balances live for the whole run, so an assertion on a balance counts only the commands of
 * its own test. join, last, coins and read are the only helpers and hold no state of their own.
 */
package gr.evsarel.coins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gr.evsarel.coins.api.CoinsAPI;
import gr.evsarel.coins.main.Main;

import java.io.File;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.BeforeClass;
import org.junit.Test;
import org.yaml.snakeyaml.Yaml;

/**
 * Enables the plug-in once through the stand-in server, as it loads it, and drives each job with
 * the server's input lines; each test has players of its own.
 */
public class CoinsTest {

	/**
	 * Command replies start with this prefix, and the assertions compare whole lines, so changing
	 * it breaks each equality check that uses it.
	 */
	private static final String PREFIX = "§7[§eCoinsSystem§7] ";
	/**
	 * This must match plugins/<name>/config.yml as JavaPlugin builds it from plugin.yml's name, or
	 * the seeded config is never read.
	 */
	private static final File FOLDER = new File("plugins/CoinSystem");

	@BeforeClass
	public static void enable() throws Exception {
		// Only files are deleted, which clears config.yml and database.yml left by an earlier run
		// so balances start fresh.
		if (FOLDER.exists()) for (File file : FOLDER.listFiles()) file.delete();
		FOLDER.mkdirs();
		// Writing just Startamount lets the first test prove that enabling keeps 100 while filling
		// in the other keys.
		Files.write(new File(FOLDER, "config.yml").toPath(), "Startamount: 100\n".getBytes(StandardCharsets.UTF_8));
		// Loading must come after the write, because getConfig reads config.yml once and then
		// keeps it.
		Server.load();
	}

	/**
	 * The join line stores the user under its lower-case name and fires PlayerJoinEvent; the cast
	 * gives access to the received list.
	 */
	private static Server.User join(String name, boolean op) {
		Server.handle("join " + name);
		if (op) Server.handle("op " + name);
		return (Server.User) Bukkit.getPlayer(name);
	}

	/**
	 * Throws if the sender got no message yet; the console's list grows across tests, so only its
	 * newest entry is checked.
	 */
	private static String last(Server.Sender sender) {
		return sender.received.get(sender.received.size() - 1);
	}

	/**
	 * A name that never joined still gets a UUID, derived from the name, so this lookup does not
	 * fail.
	 */
	private static long coins(String name) {
		return CoinsAPI.getCoins(Bukkit.getOfflinePlayer(name).getUniqueId().toString());
	}

	/**
	 * SnakeYAML reads the file directly, so this sees what was saved on disk rather than what the
	 * plug-in holds.
	 */
	private static Map<String, Object> read(String file) throws Exception {
		try (Reader in = Files.newBufferedReader(new File(FOLDER, file).toPath(), StandardCharsets.UTF_8)) {
			return new Yaml().load(in);
		}
	}

	@Test
	public void enableWritesDefaultsKeepsAdminValueAndAnswersEachCommand() throws Exception {
		Map<String, Object> config = read("config.yml");
		// 18 counts every key after defaults are copied in, so adding or removing a default
		// changes it.
		assertEquals(18, config.size());
		assertEquals(100, config.get("Startamount"));
		assertEquals("Coin(s)", config.get("Currency"));
		assertEquals("coins.others", config.get("coins_others_permission"));
		assertTrue(new File(FOLDER, "database.yml").exists());
		// answers[i] pairs with commands[i]; coins answers with the /money usage, and pay refuses
		// the console before checking arguments.
		String[] answers = {"Usage: /addcoins", "Usage: /money", "You have to be a Player", "Usage: /removecoins", "Usage: /setcoins"};
		String[] commands = {"addcoins", "coins", "pay", "removecoins", "setcoins"};
		for (int i = 0; i < commands.length; i++) {
			Server.handle(commands[i]);
			assertTrue(last(Server.console), last(Server.console).contains(answers[i]));
		}
	}

	@Test
	public void joinSeedsStartAmountOnceAndRejoinKeepsBalance() throws Exception {
		join("Jo", false);
		assertEquals(100, coins("Jo"));
		Server.handle("setcoins Jo 7");
		Server.handle("quit Jo");
		join("Jo", false);
		// 7 surviving a quit and rejoin shows the start amount is given only once; the file check
		// shows setcoins saved under the UUID string.
		assertEquals(7, coins("Jo"));
		assertEquals(7, read("database.yml").get(Bukkit.getOfflinePlayer("Jo").getUniqueId().toString()));
	}

	@Test
	public void coinsShowsOwnBalanceOrOthersWithPermission() {
		Server.User cara = join("Cara", false);
		Server.User dan = join("Dan", true);
		// Sender.hasPermission returns the op flag for any permission, so Cara is refused while
		// Dan and the op console may look others up.
		Server.handle("Cara: /coins");
		assertEquals(PREFIX + "You have: §e100 Coin(s)§7.", last(cara));
		Server.handle("Cara: /coins Dan");
		assertEquals(PREFIX + "§cYou have no Permissions!", last(cara));
		Server.handle("Dan: /money Cara");
		assertEquals(PREFIX + "§aCara has: §e100 Coin(s)§7.", last(dan));
		Server.handle("coins Cara");
		assertEquals(PREFIX + "§aCara has: §e100 Coin(s)§7.", last(Server.console));
		Server.handle("Dan: /coins Cara Dan");
		assertEquals(PREFIX + "§7Usage: /money <Player>", last(dan));
		Server.handle("Dan: /coins Nobody");
		assertEquals(PREFIX + "§cThe specified player could not be found!", last(dan));
	}

	@Test
	public void payMovesCoinsOnlyWhenValid() {
		Server.User eve = join("Eve", false);
		Server.User finn = join("Finn", false);
		join("Gus", false);
		Server.handle("quit Gus");
		// Eve 100 - 30 - 20 = 50, Finn 100 + 30 = 130, Gus 100 + 20 = 120; then 51 exceeds Eve's
		// 50, and the failed payments change nothing.
		Server.handle("Eve: /pay Finn 30");
		assertEquals(PREFIX + "You payed §aFinn §e30 Coin(s)§7.", last(eve));
		assertEquals(PREFIX + "§aEve §7payed you §e30 Coin(s)§7.", last(finn));
		// Gus is offline and typed in lower case, yet the reply names Gus as he joined.
		Server.handle("Eve: /pay gus 20");
		assertEquals(PREFIX + "You payed §aGus §e20 Coin(s)§7.", last(eve));
		Server.handle("Eve: /pay Finn 51");
		assertEquals(PREFIX + "§cYour balance is insufficient!", last(eve));
		Server.handle("Eve: /pay Finn abc");
		assertEquals(PREFIX + "§cabc is not a number!", last(eve));
		Server.handle("Eve: /pay Finn 0");
		assertEquals(PREFIX + "§c0 is not a number!", last(eve));
		Server.handle("Eve: /pay Nobody 1");
		assertEquals(PREFIX + "§cThe specified player could not be found!", last(eve));
		assertEquals(50, coins("Eve"));
		assertEquals(130, coins("Finn"));
		assertEquals(120, coins("Gus"));
		Server.handle("pay Finn 1");
		assertEquals(PREFIX + "§7You have to be a Player to execute this command!", last(Server.console));
	}

	@Test
	public void addCoinsNeedsPermissionAndNumberAndReachesOfflinePlayers() {
		Server.User hal = join("Hal", true);
		Server.User ivy = join("Ivy", false);
		// Ivy ends at 105 because the refused, non-numeric and incomplete commands add nothing;
		// console and offline additions then bring 110 and 120.
		Server.handle("Hal: /addcoins Ivy 5");
		assertEquals(PREFIX + "You added §aIvy §e5 Coin(s)§7.", last(hal));
		Server.handle("Ivy: /addcoins Ivy 5");
		assertEquals(PREFIX + "§cYou have no Permissions!", last(ivy));
		Server.handle("Hal: /addcoins Ivy x");
		assertEquals(PREFIX + "§cx is not a number!", last(hal));
		Server.handle("Hal: /addcoins Ivy");
		assertEquals(PREFIX + "§7Usage: /addcoins <Player> <Amount>", last(hal));
		assertEquals(105, coins("Ivy"));
		Server.handle("addcoins Ivy 5");
		assertEquals(PREFIX + "You added §aIvy §e5 Coin(s)§7.", last(Server.console));
		assertEquals(110, coins("Ivy"));
		Server.handle("quit Ivy");
		Server.handle("Hal: /addcoins ivy 5");
		assertEquals(PREFIX + "You added §aIvy §e5 Coin(s)§7.", last(hal));
		Server.handle("addcoins Ivy 5");
		assertEquals(PREFIX + "You added §aIvy §e5 Coin(s)§7.", last(Server.console));
		assertEquals(120, coins("Ivy"));
		Server.handle("addcoins Nobody 5");
		assertEquals(PREFIX + "§cThe specified player could not be found!", last(Server.console));
	}

	@Test
	public void removeCoinsStopsAtZeroForOfflinePlayers() {
		Server.User kai = join("Kai", true);
		Server.handle("Kai: /removecoins Kai 30");
		assertEquals(PREFIX + "You removed §aKai §e30 Coin(s)§7.", last(kai));
		assertEquals(70, coins("Kai"));
		// 70 - 500 would be negative, but the balance stops at 0.
		Server.handle("Kai: /removecoins Kai 500");
		assertEquals(0, coins("Kai"));
		join("Ola", false);
		Server.handle("quit Ola");
		Server.handle("Kai: /removecoins Ola 500");
		// The reply reports the full 500 although Ola held only 100.
		assertEquals(PREFIX + "You removed §aOla §e500 Coin(s)§7.", last(kai));
		assertEquals(0, coins("Ola"));
		Server.handle("Kai: /removecoins Nobody 1");
		assertEquals(PREFIX + "§cThe specified player could not be found!", last(kai));
	}

	@Test
	public void setCoinsFromPlayerAndConsoleForOfflinePlayers() {
		Server.User lea = join("Lea", true);
		Server.handle("Lea: /setcoins Lea 42");
		assertEquals(PREFIX + "You set the money from §aLea §7to §e42 Coin(s)§7.", last(lea));
		assertEquals(42, coins("Lea"));
		Server.handle("setcoins Lea 9");
		assertEquals(9, coins("Lea"));
		join("Pia", false);
		Server.handle("quit Pia");
		Server.handle("Lea: /setcoins Pia 5");
		assertEquals(PREFIX + "You set the money from §aPia §7to §e5 Coin(s)§7.", last(lea));
		// The lower-case name still reaches Pia, and the reply uses her name as she joined.
		Server.handle("setcoins pia 6");
		assertEquals(PREFIX + "You set the money from §aPia §7to §e6 Coin(s)§7.", last(Server.console));
		assertEquals(6, coins("Pia"));
	}

	@Test
	public void chatWordShowsCreditLink() {
		Server.User max = join("Max", false);
		Server.handle("Max: hello");
		// Plain chat gets no reply; only this word produces the two lines read below.
		assertTrue(max.received.isEmpty());
		Server.handle("Max: #JorVale");
		assertEquals("§7[§eCoinSystem§7] System by Jorvale42", max.received.get(0));
		// The last line ends with the click event's value, which User.spigot appends after the
		// legacy text.
		assertTrue(last(max), last(max).endsWith("YouTube-Channel §c§o*Click* https://jorvale.example/youtube"));
	}

	@Test
	public void apiChangesBalancesAndCurrency() {
		// The key is not a UUID; 10 + 5 - 3 = 12, so hasEnough holds at exactly 12 and fails at
		// 13.
		String uuid = "api-account";
		CoinsAPI.setCoins(uuid, 10);
		CoinsAPI.addCoins(uuid, 5);
		CoinsAPI.removeCoins(uuid, 3);
		assertEquals(12, CoinsAPI.getCoins(uuid));
		assertTrue(CoinsAPI.hasEnough(uuid, 12));
		assertFalse(CoinsAPI.hasEnough(uuid, 13));
		Server.User ned = join("Ned", false);
		CoinsAPI.setCurrency("Gem$");
		try {
			Server.handle("Ned: /coins");
			assertEquals(PREFIX + "You have: §e100 Gem$§7.", last(ned));
		} finally {
			CoinsAPI.setCurrency("Coin(s)");
		}
	}

	@Test
	public void isNumberTakesWholeNumbersOnly() {
		// A negative whole number passes, a decimal does not.
		assertTrue(Main.isNumber("-5"));
		assertFalse(Main.isNumber("1.5"));
	}

}
