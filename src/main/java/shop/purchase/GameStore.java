/*
 * In-game shop for the billing flow: startPurchase records the item index and starts billing, and
 * onPurchaseResult later reads the stored result, applies the item's effect to the game state and
 * clears the result. One index selects the entries in smsFlags, paymentCodes and purchaseMessages,
 * which all have ten entries. All state is static and shared with PurchaseHelper through its
 * payResult field.
 */
package shop.purchase;

import cn.cmgame.billing.api.GameInterface;

import com.yc.space.core.YCActivity;

import yc.device.DeviceHelper;
import demon.game.GameFlags;
import demon.game.GameSession;
import demon.game.GameState;
import demon.game.RmsStore;
import demon.game.StartupState;
import demon.game.TextItem;

public final class GameStore {
	public static int selectedIndex = 0;
	public static int pendingCount = 0;
	
	public static final String[] weaponDescriptions = new String[] {
			"勇士之剑：&勇者的必备防身利器，是瓦洛兰大陆勇士的象征！", "深渊之刃：无敌的象征，是所有勇者的向往之物，神圣之力使勇士的能量持续加强，一定几率攻击暴击，攻击力 +20！", "冰霜之刃：(雪地场景效果翻倍),全身上下通透着刺骨的寒意，与霜之哀伤有着同样的历史，攻击时，一定几率产生冰冻，攻击力 +40!", "火焰之刃：(火山场景效果翻倍),谜一样的武器，刀身全年覆盖着离火，使用时一定几率使对方受到灼烧伤害！攻击力+60!", "裁决之刃：(沙漠场景效果翻倍),此刀非力大勇猛者不可使用，刀身是一道道的霸气，使用时一定几率使对方眩晕！攻击力 +80!", };
	
	public static final String[] propDescriptions = new String[] {
			"游戏硬卡", "战争之剑，一定几率攻击暴击，攻击力+30！", "死亡之剑，一定几率产生冰冻效果，攻击力+60！", "瘟疫之剑，一定几率定几率使对方受到灼烧伤害！攻击力+90！", "饥荒之剑，一定几率使对方眩晕！攻击力+120！", "获得250瓶恢复药水，每瓶恢复30%血量和100%魔法", "双倍破坏，没有什么敌人能够抵挡如此攻击！",

			"立即提升等级5级，属性提高，附送相应的技能点！", "获得1瓶恢复药水，恢复30%血量和100%魔法", "您已死亡，您的族人正在等待你的拯救，是否复活？" };
	
	private static final String[] purchaseMessages = new String[] {
			
			"硬卡购买成功", "深渊之刃：购买成功", "冰霜之刃：购买成功", "火焰之刃：购买成功", "裁决之刃：购买成功", "药水礼包购买成功", "生数倍攻击购买成功", "恭喜连升5级",
			"购买成功",
			"复活啦" };
	public static boolean purchaseFlag = false;
	public static String[] gemDescriptions = new String[] {
			"神圣晶石：可用于兑换神圣武器和死亡复活的超级晶石，仅需2元即可获得10枚晶石。信息费2元（不含通信费）,是否发送？。",
			"神圣晶石：可用于兑换神圣武器和死亡复活的超级晶石，仅需2元即可获得10枚晶石。信息费2元（不含通信费）,是否发送？。",
			"神圣晶石：可用于兑换神圣武器和死亡复活的超级晶石，仅需2元即可获得10枚晶石。信息费2元（不含通信费）,是否发送？。",
			"神圣晶石：可用于兑换神圣武器和死亡复活的超级晶石，仅需2元即可获得10枚晶石。信息费2元（不含通信费）,是否发送？。",
			"神圣晶石：可用于兑换神圣武器和死亡复活的超级晶石，仅需2元即可获得10枚晶石。信息费2元（不含通信费）,是否发送？。",
			"状态恢复：获得10瓶体力药剂，恢复100%血量和体力!信息费2元。需发送1条短信，2元/条（不含通信费）是否发送？",
			"连升5级：一次性提升当前人物等级5级,轻松虐杀敌人!仅需4元（不含通信费）是否发送？",
			"试玩到此结束，只需动动手指即可开启全部剧情。需发送1条短信，4元/条（不含通信费）是否发送？" };
	
	public static final String[] smsCodes = new String[] {
			"<BILLING_CODE_1>",
			"<BILLING_CODE_2>",
			"<BILLING_CODE_3>",
			"<BILLING_CODE_4>",
			"<BILLING_CODE_5>",
			"<BILLING_CODE_5>",
			"<BILLING_CODE_5>",
			"<BILLING_CODE_5>",
			"<BILLING_CODE_5>", };
	
	public static String[] purchaseNames = new String[] { "购买晶石", "购买晶石", "购买晶石", "购买晶石", "购买晶石", "购买恢复药水", "购买等级", "购买硬卡" };
	
	/**
	 * Index i here pairs with paymentCodes[i]: for example, index 5 bills code 008 with the SMS
	 * flag true.
	 */
	private static final boolean[] smsFlags = new boolean[] { false, false, false, false, false, true, false, true, true, true };
	private static final String[] paymentCodes = new String[] { "001", "002", "003", "004", "005", "008", "007", "006", "009", "010" };
	
	public static boolean purchaseDone = false;
	
	/**
	 * Works as a poll. When payResult is 100 it applies the effect for selectedIndex, saves RMS
	 * data and shows a floating message and a notice. When it is -1 it handles only indices 0 and
	 * 9. Each branch sets payResult back to 0, so the same result is never applied twice. Example:
	 * after a successful startPurchase(5), potionCount grows by 250.
	 */
	public static void onPurchaseResult() {
		if (PurchaseHelper.getPayResult() == 100) {
			
			// Indices 1 to 4 unlock the matching weapon slot; index 0 is handled separately below.
			if (selectedIndex > 0 && selectedIndex <= 4) {
				GameFlags.weaponLocked[selectedIndex] = false;
			}
			
			// Index 0 sets the full-version flag and clears purchaseDone, the reverse of what the
			// failure branch does for the same index.
			if (selectedIndex == 0) {
				StartupState.fullVersion = true;
				purchaseDone = false;
				GameState.flags[51] = 1;
				GameState.setState((byte) 4);
			}
			if (selectedIndex == 5) {
				GameState.potionCount += 250;
				GameState.potionPrompt = false;
			}
			if (selectedIndex == 6) {
				purchaseFlag = true;
			}
			if (selectedIndex == 7) {
				GameState.player.addLevels(5);
			}
			if (selectedIndex == 8) {
				GameState.potionCount += 1;
			}
			if (selectedIndex == 9) {
				GameState.player.clearStatus(16384);
				GameState.player.clearStatus(8192);
				// Copies stats[3] into stats[2] and stats[5] into stats[4] before resetting the
				// action and game state.
				GameState.player.stats[2] = GameState.player.stats[3];
				GameState.player.stats[4] = GameState.player.stats[5];
				GameState.player.setAction((short) 0);
				GameState.setState((byte) 4);
				GameFlags.playerDead = false;
			}
			
			// Saving here, inside the success branch, stores every successful purchase's effect.
			RmsStore.save("RMS_SUN_SMS", RmsStore.data);
			// The message is read with selectedIndex, which is valid for 0 to 9 because
			// purchaseMessages has ten entries.
			GameState.floatingTexts.addElement(new TextItem(16, purchaseMessages[selectedIndex], GameState.viewX + 20 + 240, 150));
			GameState.noticeVisible = true;
			GameState.noticeText = "恭喜购买成功！！";
			PurchaseHelper.payResult = 0;
		}
		if (PurchaseHelper.getPayResult() == -1) {
			// Failure or cancel on index 0 still moves the game to state 4, but sets purchaseDone
			// to true and saves.
			if (selectedIndex == 0) {
				GameSession.reset();
				GameState.flags[51] = 1;
				GameState.setState((byte) 4);
				purchaseDone = true;
				RmsStore.save("RMS_SUN_SMS", RmsStore.data);
			}
			// Failure or cancel on index 9 resets the session, clears the game state, runs garbage
			// collection and switches to state 2.
			if (selectedIndex == 9) {
				GameSession.reset();
				GameState.clear();
				System.gc();
				DeviceHelper.reset();
				GameState.setState((byte) 2);
			}
			PurchaseHelper.payResult = 0;
		}
	}
	
	/**
	 * selectedIndex changes even when billing is skipped. Billing starts only while payResult is
	 * 0, meaning no earlier result is still waiting for onPurchaseResult. Indices outside 0 to 9
	 * throw ArrayIndexOutOfBoundsException.
	 */
	public static void startPurchase(int i) {
		selectedIndex = i;
		if (PurchaseHelper.payResult == 0) {
			PurchaseHelper.pay(smsFlags[i], paymentCodes[i]);
		}
	}
	
	public static void showMoreGames() {
		GameInterface.viewMoreGames(YCActivity.activity);
	}
}
