/*
 * Guards chests with wall signs: a chest counts as owned by any player whose name appears,
 * exactly, as a whole line of a wall sign hanging on it or on the other half of a double chest.
 * onPlayerInteract handles right-clicks on blocks and cancels, for anyone not named, three things:
 * opening a locked chest, adding a sign to it, and placing a chest beside a locked chest.
 * onBlockBreak cancels breaking a locked chest, or a wall sign beside a chest, unless the player
 * is named or in creative mode. The handlers scan the four sides in the same order (z-1, z+1, x-1,
 * x+1), use hangsOn to tie a sign to its chest, and for opening and breaking fall back to
 * otherHalfSign.
 */
package me.zentania.LockChest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class PlayerListener implements Listener{

    /**
     * Static, so every listener instance shares it, and each construction overwrites it with the
     * plugin passed in.
     */
    public static LockChest plugin;
    /**
     * Writes to the same named logger as LockChest.log.
     */
    public Logger log = Logger.getLogger("Minecraft");
    public String pluginName = "[LockChest]";
    
    public PlayerListener(LockChest instance) {
        plugin = instance;
    }    
    
    /**
     * HIGHEST priority runs this after handlers of lower priority, so its cancel decision is made
     * late in the chain.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerInteract(PlayerInteractEvent event) {
    	String playerName, curVal;
    	ArrayList<String> SignLines = new ArrayList<String>();
    	
    	Player p = event.getPlayer();
    	playerName = p.getName();
    	Block block = event.getClickedBlock();
    	
    	// Every check below sits inside this branch, so left-clicks and clicks on air pass through
    	// untouched; for RIGHT_CLICK_BLOCK the clicked block is present.
    	if(event.getAction() == Action.RIGHT_CLICK_BLOCK){
	    	if(block.getType() == Material.CHEST){ // log when a chest is clicked with a sign in hand
	    		if(p.getItemInHand().getType() == Material.SIGN){
	    			log.info("player " + playerName + " has clicked a chest with a sign at " + block.getX() + ", " + block.getY() + ", " + block.getZ());
	    		}
	    	}
    	// Chest-placement check. It runs whatever block was clicked, and if the clicked block is
    	// itself a chest, the opening check further down still runs afterwards.
    	if(p.getItemInHand().getType() == Material.CHEST){
    		Block adjacentBlock = null;
    		Boolean adjacentChest = false;
    		// For example, clicking the top face of a block at (10, 64, 5) gives (10, 65, 5),
    		// whose neighbours are then tried at z 4, z 6, x 9 and x 11.
    		Block placed = block.getRelative(event.getBlockFace()); // where the new chest goes
    		// Stops at the first neighbour that is a chest and leaves adjacentBlock on it; if none
    		// is, adjacentChest ends false and placement is allowed.
    		for (int i = 1; i <= 4; i++){
    			if(i == 1){
		    		Location loc = new Location(block.getWorld(), placed.getX(), placed.getY(), placed.getZ() - 1);
		    		adjacentBlock = loc.getBlock();
		    		if(adjacentBlock.getType() == Material.CHEST){
		    			adjacentChest = true;
		    			break;
		    		}
		    		else{
		    			adjacentChest = false;
		    		}
    			}
	    		else if(i == 2){
	    			Location loc = new Location(block.getWorld(), placed.getX(), placed.getY(), placed.getZ() + 1);
		    		adjacentBlock = loc.getBlock();
		    		if(adjacentBlock.getType() == Material.CHEST){
		    			adjacentChest = true;
		    			break;
		    		}
		    		else{
		    			adjacentChest = false;
		    		}
	    		}
	    		else if(i == 3){
	    			Location loc = new Location(block.getWorld(), placed.getX() - 1, placed.getY(), placed.getZ());
		    		adjacentBlock = loc.getBlock();
		    		if(adjacentBlock.getType() == Material.CHEST){
		    			adjacentChest = true;
		    			break;
		    		}
		    		else{
		    			adjacentChest = false;
		    		}
	    		}
	    		else if(i == 4){
	    			Location loc = new Location(block.getWorld(), placed.getX() + 1, placed.getY(), placed.getZ());
		    		adjacentBlock = loc.getBlock();
		    		if(adjacentBlock.getType() == Material.CHEST){
		    			adjacentChest = true;
		    			break;
		    		}
		    		else{
		    			adjacentChest = false;
		    		}
	    		}
    		}
    		// Only the neighbouring chest's own four sides are scanned for a sign hanging on it;
    		// otherHalfSign is not used in this branch.
    		if(adjacentChest){
    			Block chest = adjacentBlock;
    			Block nextSign = null;
    			Boolean signExists = false;
    			// Same side order as above; hangsOn requires the sign to be attached to this
    			// chest, so a sign merely standing beside it is ignored.
    			for (int i = 1; i <= 4; i++){
        			if(i == 1){
		    			Location chestLoc = new Location(chest.getWorld(), chest.getX(), chest.getY(), chest.getZ() - 1);
		    			nextSign = chestLoc.getBlock();
		    			if(nextSign.getType() == Material.WALL_SIGN && hangsOn(nextSign, chest)){
		    				signExists = true;
		    				break;
		    			}
		    			else{
		    				signExists = false;
		    			}
        			}
		    		else if(i == 2){
		    			Location chestLoc = new Location(chest.getWorld(), chest.getX(), chest.getY(), chest.getZ() + 1);
		    			nextSign = chestLoc.getBlock();
		    			if(nextSign.getType() == Material.WALL_SIGN && hangsOn(nextSign, chest)){
		    				signExists = true;
		    				break;
		    			}
		    			else{
		    				signExists = false;
		    			}
		    		}
		    		else if(i == 3){
		    			Location chestLoc = new Location(chest.getWorld(), chest.getX() - 1, chest.getY(), chest.getZ());
		    			nextSign = chestLoc.getBlock();
		    			if(nextSign.getType() == Material.WALL_SIGN && hangsOn(nextSign, chest)){
		    				signExists = true;
		    				break;
		    			}
		    			else{
		    				signExists = false;
		    			}
		    		}
		    		else if(i == 4){
		    			Location chestLoc = new Location(chest.getWorld(), chest.getX() + 1, chest.getY(), chest.getZ());
		    			nextSign = chestLoc.getBlock();
		    			if(nextSign.getType() == Material.WALL_SIGN && hangsOn(nextSign, chest)){
		    				signExists = true;
		    				break;
		    			}
		    			else{
		    				signExists = false;
		    			}
		    		}
    			}
    			// Placement is refused only when such a sign exists and none of its lines names
    			// the player; with no sign, the neighbour is unlocked.
    			if(signExists){
	    			// The cast holds because nextSign was confirmed to be a WALL_SIGN.
	    			Sign sign = (Sign) nextSign.getState();
			    	SignLines.clear();
					for (int i = 0; i < 4; i++){
						SignLines.add(sign.getLine(i));
					}
					Boolean containsName = false;
					// A line matches only when it equals the whole player name, case included: a
					// line reading Steve admits Steve but not steve, and "Steve " with a trailing
					// space admits no one.
					for (Iterator<String> it = SignLines.iterator(); it.hasNext(); ) {
					  curVal = it.next();
					  if (curVal.equals(playerName.toString().trim()) && curVal != ""){
					  	containsName = true;
					  	break;
					  }
					  else{
					  	containsName = false;
					  }
					}
					// Cancelling the interact event stops the chest from being placed.
					if (!containsName){
							p.sendMessage(ChatColor.RED + "You are not allowed to place a chest here.");
					    	event.setCancelled(true);
					}
    			}
    		}
    	}
    	// Opening check. It decides whether the clicked chest may be opened, and it also stops a
    	// sign being added to a locked chest.
    	if(block.getType() == Material.CHEST){ // check if it's a chest
    		Boolean adjacentSign = false;
    		Block adjacentBlock = null;
    		Location loc = new Location(block.getWorld(), block.getX(), block.getY(), block.getZ() - 1);
    		adjacentBlock = loc.getBlock();
    		if(adjacentBlock.getType() == Material.WALL_SIGN){
    			adjacentSign = true;
    		}
    		else{
    			adjacentSign = false;
    		}
    		// Whatever the z-1 test above found, this scan rewrites adjacentSign on each pass; it
    		// ends true only with adjacentBlock on a wall sign hanging on this chest.
    		for (int i = 1; i <= 4; i++){
    			if(i == 1){
		    		loc = new Location(block.getWorld(), block.getX(), block.getY(), block.getZ() - 1);
		    		adjacentBlock = loc.getBlock();
		    		if(adjacentBlock.getType() == Material.WALL_SIGN && hangsOn(adjacentBlock, block)){
		    			adjacentSign = true;
		    			break;
		    		}
		    		else{
		    			adjacentSign = false;
		    		}
    			}
	    		else if(i == 2){
	    			loc = new Location(block.getWorld(), block.getX(), block.getY(), block.getZ() + 1);
		    		adjacentBlock = loc.getBlock();
		    		if(adjacentBlock.getType() == Material.WALL_SIGN && hangsOn(adjacentBlock, block)){
		    			adjacentSign = true;
		    			break;
		    		}
		    		else{
		    			adjacentSign = false;
		    		}
	    		}
	    		else if(i == 3){
	    			loc = new Location(block.getWorld(), block.getX() - 1, block.getY(), block.getZ());
		    		adjacentBlock = loc.getBlock();
		    		if(adjacentBlock.getType() == Material.WALL_SIGN && hangsOn(adjacentBlock, block)){
		    			adjacentSign = true;
		    			break;
		    		}
		    		else{
		    			adjacentSign = false;
		    		}
	    		}
	    		else if(i == 4){
	    			loc = new Location(block.getWorld(), block.getX() + 1, block.getY(), block.getZ());
		    		adjacentBlock = loc.getBlock();
		    		if(adjacentBlock.getType() == Material.WALL_SIGN && hangsOn(adjacentBlock, block)){
		    			adjacentSign = true;
		    			break;
		    		}
		    		else{
		    			adjacentSign = false;
		    		}
	    		}
    		}
    		if(!adjacentSign){ // a double chest's sign may hang on its other half
    			// Returns null when no neighbouring chest carries a hanging sign, which leaves
    			// this chest unowned.
    			adjacentBlock = otherHalfSign(block);
    			adjacentSign = adjacentBlock != null;
    		}
    		if(adjacentSign){ // check if it has a sign
    			// This is checked before the name test, so with a sign in hand even a named
    			// player's click is cancelled, which also keeps the sign from being placed.
    			if(p.getItemInHand().getType() == Material.SIGN){
    				p.sendMessage(ChatColor.RED + "You are not allowed to place a sign here.");
			    	event.setCancelled(true);
			    	return;
    			}
    			
    			// adjacentBlock is either the scanned sign or the one otherHalfSign returned; both
    			// are WALL_SIGN blocks, so the cast holds.
    			Sign sign = (Sign) adjacentBlock.getState();
		    	SignLines.clear();
				for (int i = 0; i < 4; i++){
					SignLines.add(sign.getLine(i));
				}
				Boolean containsName = false;
				for (Iterator<String> it = SignLines.iterator(); it.hasNext(); ) {
				  curVal = it.next();
				  if (curVal.equals(playerName.toString().trim()) && curVal != ""){
				  	containsName = true;
				  	break;
				  }
				  else{
				  	containsName = false;
				  }
				}
				// Owners are only logged; the event stays uncancelled, so the chest opens.
				if(containsName){
					log.info(pluginName + " Chest right clicked by " + playerName);
					return;
				}
			    else{
			    	p.sendMessage(ChatColor.RED + "You are not allowed to open this chest.");
			    	event.setCancelled(true);
			    	return;
		    	} 
    		}else{
    			// A chest with no hanging sign on it or on its other half is open to anyone.
    			log.info(pluginName + " Chest right clicked by " + playerName + ", no owner found.");
    			return;
    		}
    	}
    	}
    }
    
	/**
	 * Also runs at HIGHEST priority; it handles wall signs and chests separately and ignores every
	 * other block.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
    public void onBlockBreak(BlockBreakEvent event) {
    	String playerName;
    	String curVal;
    	ArrayList<String> SignLines = new ArrayList<String>();

    	Block block = event.getBlock();
    	Player p = event.getPlayer();
    	playerName = p.getName();

		// A wall sign is guarded when any of its four side neighbours is a chest; hangsOn is not
		// applied here, so a sign beside a chest counts even if it is attached to another block.
		if(block.getType() == Material.WALL_SIGN){
    		Boolean adjacentSign = false;
    		Block adjacentBlock = null;
    		for (int i = 1; i <= 4; i++){
    			if(i == 1){
		    		Location loc = new Location(block.getWorld(), block.getX(), block.getY(), block.getZ() - 1);
		    		adjacentBlock = loc.getBlock();
		    		if(adjacentBlock.getType() == Material.CHEST){
		    			adjacentSign = true;
		    			break;
		    		}
		    		else{
		    			adjacentSign = false;
		    		}
    			}
	    		else if(i == 2){
	    			Location loc = new Location(block.getWorld(), block.getX(), block.getY(), block.getZ() + 1);
		    		adjacentBlock = loc.getBlock();
		    		if(adjacentBlock.getType() == Material.CHEST){
		    			adjacentSign = true;
		    			break;
		    		}
		    		else{
		    			adjacentSign = false;
		    		}
	    		}
	    		else if(i == 3){
	    			Location loc = new Location(block.getWorld(), block.getX() - 1, block.getY(), block.getZ());
		    		adjacentBlock = loc.getBlock();
		    		if(adjacentBlock.getType() == Material.CHEST){
		    			adjacentSign = true;
		    			break;
		    		}
		    		else{
		    			adjacentSign = false;
		    		}
	    		}
	    		else if(i == 4){
	    			Location loc = new Location(block.getWorld(), block.getX() + 1, block.getY(), block.getZ());
		    		adjacentBlock = loc.getBlock();
		    		if(adjacentBlock.getType() == Material.CHEST){
		    			adjacentSign = true;
		    			break;
		    		}
		    		else{
		    			adjacentSign = false;
		    		}
	    		}
    		}
    		if(adjacentSign){ // check if it is next to a chest
		    	// The names are read from the sign being broken itself.
		    	Sign sign = (Sign) block.getState();
		    	SignLines.clear();
				for (int i = 0; i < 4; i++){
					SignLines.add(sign.getLine(i));
				}
				Boolean containsName = false;
				for (Iterator<String> it = SignLines.iterator(); it.hasNext(); ) {
				  curVal = it.next();
				  if (curVal.equals(playerName.toString().trim()) && curVal != ""){
				  	containsName = true;
				  	break;
				  }
				  else{
				  	containsName = false;
				  }
				}
				// Named players and creative-mode players may break it; anyone else has the break
				// cancelled, is logged and is told.
				if(!containsName && !(p.getGameMode() == GameMode.CREATIVE)){
				    event.setCancelled(true);
				    log.info("Player " + playerName + " tried to break a sign near a chest.");
			    	p.sendMessage(ChatColor.RED + "You are not allowed to break this sign."); 
				}
				return;
		    } else {
		    	return;
		    }
    	}
		else if(block.getType() == Material.CHEST){
    		Boolean adjacentSign = false;
    		Block adjacentBlock = null;
    		for (int i = 1; i <= 4; i++){
    			if(i == 1){
		    		Location loc = new Location(block.getWorld(), block.getX(), block.getY(), block.getZ() - 1);
		    		adjacentBlock = loc.getBlock();
		    		if(adjacentBlock.getType() == Material.WALL_SIGN && hangsOn(adjacentBlock, block)){
		    			adjacentSign = true;
		    			break;
		    		}
		    		else{
		    			adjacentSign = false;
		    		}
    			}
	    		else if(i == 2){
	    			Location loc = new Location(block.getWorld(), block.getX(), block.getY(), block.getZ() + 1);
		    		adjacentBlock = loc.getBlock();
		    		if(adjacentBlock.getType() == Material.WALL_SIGN && hangsOn(adjacentBlock, block)){
		    			adjacentSign = true;
		    			break;
		    		}
		    		else{
		    			adjacentSign = false;
		    		}
	    		}
	    		else if(i == 3){
	    			Location loc = new Location(block.getWorld(), block.getX() - 1, block.getY(), block.getZ());
		    		adjacentBlock = loc.getBlock();
		    		if(adjacentBlock.getType() == Material.WALL_SIGN && hangsOn(adjacentBlock, block)){
		    			adjacentSign = true;
		    			break;
		    		}
		    		else{
		    			adjacentSign = false;
		    		}
	    		}
	    		else if(i == 4){
	    			Location loc = new Location(block.getWorld(), block.getX() + 1, block.getY(), block.getZ());
		    		adjacentBlock = loc.getBlock();
		    		if(adjacentBlock.getType() == Material.WALL_SIGN && hangsOn(adjacentBlock, block)){
		    			adjacentSign = true;
		    			break;
		    		}
		    		else{
		    			adjacentSign = false;
		    		}
	    		}
    		}
    		if(!adjacentSign){ // a double chest's sign may hang on its other half
    			adjacentBlock = otherHalfSign(block);
    			adjacentSign = adjacentBlock != null;
    		}
    		if(adjacentSign){ // check if it has a sign
		    	Sign sign = (Sign) adjacentBlock.getState();
		    	SignLines.clear();
				for (int i = 0; i < 4; i++){
					SignLines.add(sign.getLine(i));
				}
				Boolean containsName = false;
				for (Iterator<String> it = SignLines.iterator(); it.hasNext(); ) {
				  curVal = it.next();
				  if (curVal.equals(playerName.toString().trim()) && curVal != ""){
				  	containsName = true;
				  	break;
				  }
				  else{
				  	containsName = false;
				  }
				}
				// For example, in survival a sign reading Alex on the chest lets Alex break it,
				// while Steve's break is cancelled unless he is in creative mode.
				if(!containsName && !(p.getGameMode() == GameMode.CREATIVE)){
				    event.setCancelled(true);
				    log.info("Player " + playerName + " tried to break a chest near a sign.");
			    	p.sendMessage(ChatColor.RED + "You are not allowed to break this chest."); 
				}
		    	return;
			 } else {
			    return;
			 }
    	}	
	}

	// a wall sign locks the chest that it hangs on
	private boolean hangsOn(Block sign, Block chest) {
		// Reads the legacy material data to find the facing; the casts need a sign block state, so
		// callers check for WALL_SIGN first. getAttachedFace gives the side the sign is fixed to,
		// and the block one step that way must equal the chest.
		org.bukkit.material.Sign data = (org.bukkit.material.Sign) ((Sign) sign.getState()).getData();
		return sign.getRelative(data.getAttachedFace()).equals(chest);
	}

	// the wall sign that hangs on the other half of a double chest, or null
	private Block otherHalfSign(Block chest) {
		// Same order as the coordinate scans: NORTH is z-1, SOUTH z+1, WEST x-1, EAST x+1.
		BlockFace[] sides = {BlockFace.NORTH, BlockFace.SOUTH, BlockFace.WEST, BlockFace.EAST};
		for (BlockFace side : sides){
			// Any neighbouring chest is treated as the other half; its four sides are checked for
			// a sign hanging on it, and the first such sign found is returned.
			Block half = chest.getRelative(side);
			if(half.getType() == Material.CHEST){
				for (BlockFace halfSide : sides){
					Block sign = half.getRelative(halfSide);
					if(sign.getType() == Material.WALL_SIGN && hangsOn(sign, half)){
						return sign;
					}
				}
			}
		}
		return null;
	}
}
