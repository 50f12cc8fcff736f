/*
 * Runs the LockChest plug-in under JUnit by building small worlds of chests and wall signs, firing
 * right clicks and block breaks at them, and checking whether the plug-in cancelled each event.
 * The @Before method enables a fresh plug-in for every test after hooking a handler onto the
 * shared "Minecraft" logger, so log receives everything the plug-in logs, the enable message
 * included. Players made by player() record what they are told in messages, prefixed with their
 * name. The click and break helpers return isCancelled, so assertTrue reads as "blocked" and
 * assertFalse as "allowed".
 */
package me.zentania.LockChest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// The plug-in as the stand-in server loads it; each event goes through the server's PluginManager.
public class LockChestTest {
	private final Server server = new Server();
	/**
	 * Not final because aSignOnAnySideOfTheChestLocksIt replaces it for each side.
	 */
	private World world = new World();
	private final List<String> messages = new ArrayList<>();
	private final List<String> log = new ArrayList<>();
	private final Handler logHandler = new Handler() {
		public void publish(LogRecord record) {
			log.add(record.getMessage());
		}

		public void flush() {
		}

		public void close() {
		}
	};
	private JavaPlugin plugin;

	@Before
	public void enable() throws Exception {
		// Added before enablePlugin so the enable message is caught; the logger is global, so
		// @After must remove it again.
		Logger.getLogger("Minecraft").addHandler(logHandler);
		plugin = server.enablePlugin();
	}

	@After
	public void removeHandler() {
		Logger.getLogger("Minecraft").removeHandler(logHandler);
	}

	private Block block(int x, int y, int z, Material type) {
		Block block = world.getBlockAt(x, y, z);
		block.setType(type);
		return block;
	}

	// Alice's chest at 0 64 0, her sign hung on it at signX 64 signZ
	private Block lockedChest(int signX, int signZ) {
		// Picks the sign's attached face so that it points back at the chest: a sign at 1 64 0
		// gets WEST, and 1 - 1 gives x 0; a sign at 0 64 -1 gets SOUTH, and -1 + 1 gives z 0.
		BlockFace onChest = signX > 0 ? BlockFace.WEST : signX < 0 ? BlockFace.EAST : signZ > 0 ? BlockFace.NORTH : BlockFace.SOUTH;
		// setType clears a block's state, so setState has to come after it.
		block(signX, 64, signZ, Material.WALL_SIGN).setState(new Sign(onChest, "[Private]", "Alice"));
		return block(0, 64, 0, Material.CHEST);
	}

	private Player player(String name, Material hand) {
		// Overrides sendMessage so that what Bob is told lands in messages as "Bob: ...".
		Player player = new Player(name) {
			public void sendMessage(String message) {
				messages.add(name + ": " + message);
			}
		};
		player.setItemInHand(new ItemStack(hand));
		return player;
	}

	private boolean click(Player player, Block block, Action action, BlockFace face) {
		PlayerInteractEvent event = new PlayerInteractEvent(player, action, block, face);
		server.getPluginManager().callEvent(event);
		return event.isCancelled();
	}

	private boolean rightClick(Player player, Block block) {
		return click(player, block, Action.RIGHT_CLICK_BLOCK, BlockFace.UP);
	}

	private boolean breakBlock(Player player, Block block) {
		BlockBreakEvent event = new BlockBreakEvent(block, player);
		server.getPluginManager().callEvent(event);
		return event.isCancelled();
	}

	@Test
	public void pluginYmlNamesThePluginThatIsEnabledListensAndIsDisabled() {
		assertTrue(plugin instanceof LockChest);
		assertTrue(log.contains("[LockChest] is now enabled."));
		// Bob being blocked shows that onEnable registered the listener.
		assertTrue(rightClick(player("Bob", Material.AIR), lockedChest(1, 0)));
		plugin.onDisable();
		assertTrue(log.contains("[LockChest] is now disabled."));
	}

	@Test
	public void signedChestOpensOnlyForAPlayerNamedOnTheSign() {
		Block chest = lockedChest(1, 0);
		assertFalse(rightClick(player("Alice", Material.AIR), chest));
		assertTrue(log.contains("[LockChest] Chest right clicked by Alice"));
		assertTrue(rightClick(player("Bob", Material.AIR), chest));
		assertEquals(List.of("Bob: You are not allowed to open this chest."), messages);

		// A chest with no sign anywhere near it opens for anyone, and the plug-in logs that it
		// found no owner.
		assertFalse(rightClick(player("Bob", Material.AIR), block(5, 64, 5, Material.CHEST)));
		assertTrue(log.contains("[LockChest] Chest right clicked by Bob, no owner found."));
	}

	// Bob's own sign beside Alice's chest but hung on another block, and the other half of her double chest
	@Test
	public void onlyASignHungOnTheChestOrItsOtherHalfLocksIt() {
		Block chest = lockedChest(1, 0);
		// Bob's sign hangs NORTH, on 0 64 -2 rather than on the chest, and its first line is not
		// "[Private]", so it must not give Bob the chest.
		block(0, 64, -1, Material.WALL_SIGN).setState(new Sign(BlockFace.NORTH, "Bob"));
		// The other half of the double chest has no sign of its own; Alice's sign on 0 64 0 must
		// still keep Bob out of it.
		Block otherHalf = block(-1, 64, 0, Material.CHEST);
		Player bob = player("Bob", Material.AIR);
		assertTrue(rightClick(bob, chest));
		assertFalse(rightClick(player("Alice", Material.AIR), chest));
		assertTrue(rightClick(bob, otherHalf));
		assertTrue(breakBlock(bob, chest));
		assertTrue(breakBlock(bob, otherHalf));
	}

	@Test
	public void noSignOntoASignedChest() {
		// Cancelled even for the owner named on the sign.
		assertTrue(rightClick(player("Alice", Material.SIGN), lockedChest(1, 0)));
		assertEquals(List.of("Alice: You are not allowed to place a sign here."), messages);
	}

	@Test
	public void noChestBesideSomeoneElsesSignedChest() {
		lockedChest(1, 0);
		// Clicking the top of this stone would put the new chest at -1 64 0, right beside Alice's
		// chest.
		Block below = block(-1, 63, 0, Material.STONE);
		Player bob = player("Bob", Material.CHEST);
		assertTrue(rightClick(bob, below));
		assertEquals(List.of("Bob: You are not allowed to place a chest here."), messages);
		assertFalse(rightClick(player("Alice", Material.CHEST), below));
		// against a block's side the new chest goes beside that side, here at -1 64 0
		assertTrue(click(bob, block(-2, 64, 0, Material.STONE), Action.RIGHT_CLICK_BLOCK, BlockFace.EAST));
	}

	@Test
	public void lockSignCantBeBrokenByOthersOutsideCreativeMode() {
		lockedChest(1, 0);
		Player bob = player("Bob", Material.AIR);
		// The sign at 1 64 0; in creative mode the same break goes through.
		assertTrue(breakBlock(bob, world.getBlockAt(1, 64, 0)));
		assertEquals(List.of("Bob: You are not allowed to break this sign."), messages);
		assertTrue(log.contains("Player Bob tried to break a sign near a chest."));
		bob.setGameMode(GameMode.CREATIVE);
		assertFalse(breakBlock(bob, world.getBlockAt(1, 64, 0)));
	}

	@Test
	public void lockedChestCantBeBrokenByOthers() {
		assertTrue(breakBlock(player("Bob", Material.AIR), lockedChest(1, 0)));
		assertEquals(List.of("Bob: You are not allowed to break this chest."), messages);
		assertTrue(log.contains("Player Bob tried to break a chest near a sign."));
	}

	@Test
	public void chestClickedWithASignInHandIsLogged() {
		// The chest has no sign, so the click result is ignored; only the log line with the
		// clicked coordinates is checked.
		rightClick(player("Carol", Material.SIGN), block(3, 70, -2, Material.CHEST));
		assertTrue(log.contains("player Carol has clicked a chest with a sign at 3, 70, -2"));
	}

	// on each side: the sign locks the chest, the chest protects the sign, and no chest goes beside it on the other side
	@Test
	public void aSignOnAnySideOfTheChestLocksIt() {
		// Each pair is signX and signZ for lockedChest.
		int[][] sides = { { 0, -1 }, { 0, 1 }, { -1, 0 }, { 1, 0 } };
		for (int[] side : sides) {
			// A fresh world, so the sign from the previous side cannot lock this side's chest.
			world = new World();
			Block chest = lockedChest(side[0], side[1]);
			assertTrue(rightClick(player("Bob", Material.AIR), chest));
			// Clicking the top of the block at -x 63 -z puts a chest at -x 64 -z, on the side of
			// the chest opposite the sign: for side 1 0 that is -1 64 0.
			assertTrue(rightClick(player("Bob", Material.CHEST), world.getBlockAt(-side[0], 63, -side[1])));
			assertTrue(breakBlock(player("Bob", Material.AIR), chest));
			assertTrue(breakBlock(player("Bob", Material.AIR), world.getBlockAt(side[0], 64, side[1])));
		}
	}

	@Test
	public void leftClickIsNotChecked() {
		// A left click with a sign in hand is neither cancelled, nor answered, nor logged.
		assertFalse(click(player("Bob", Material.SIGN), lockedChest(1, 0), Action.LEFT_CLICK_BLOCK, BlockFace.UP));
		assertTrue(messages.isEmpty());
		assertEquals(List.of("[LockChest] is now enabled."), log);
	}
}
