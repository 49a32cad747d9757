/*
 * Handles the select key on the room screen in three exclusive cases. An open map picker sends the
 * chosen map, focus area 0 opens or commits the skill panel, and focus area 1 opens or commits the
 * gun panel. Each commit closes its panel and sends one message. A first press only opens the
 * panel and refreshes its info. Any other focus area does nothing.
 */
import java.io.DataOutputStream;

final class SelectAction implements Action {
    private RoomScreen battle;

    SelectAction(RoomScreen battle) {
        this.battle = battle;
    }

    public final void execute() {
        // ChangeMapAction opens the map picker, and the picker is checked before the focus areas.
        if (battle.mapPickerOpen) {
            battle.mapPickerOpen = false;
            GameCanvas.showCancelable("Xin chờ..");
            MessageSender sender = MessageSender.getInstance();
            byte newMapIndex = battle.mapIndex;
            // Message 70 carries the map index as one byte.
            NetMessage send = new NetMessage(70);
            try {
                DataOutputStream outputStream = send.getOutput();
                outputStream.writeByte(newMapIndex);
            } catch (Exception e) {
            }
            sender.connection.send(send);
            send.close();
        } else if (RoomScreen.getFocusArea(battle) == 0) {
            if (RoomScreen.isSkillPanelOpen(battle)) {
                // The skill under the skill cursor goes into the slot under the item cursor. The
                // whole slot array is then sent as message 68, one byte per slot.
                battle.skillIds[RoomScreen.getItemCursor(battle)] = (byte) RoomScreen.getSkillCursor(battle);
                MessageSender sender = MessageSender.getInstance();
                byte[] skillIds = battle.skillIds;
                NetMessage send = new NetMessage(68);
                try {
                    DataOutputStream outputStream = send.getOutput();
                    for (int i = 0; i < skillIds.length; ++i) {
                        outputStream.writeByte(skillIds[i]);
                    }
                } catch (Exception e) {
                }
                sender.connection.send(send);
                send.close();
                RoomScreen.setSkillPanelOpen(battle, false);
                RoomScreen.refreshItemInfo(battle);
            } else {
                RoomScreen.setSkillPanelOpen(battle, true);
                RoomScreen.refreshSkillInfo(battle);
            }
        } else if (RoomScreen.getFocusArea(battle) == 1) {
            if (RoomScreen.isGunPanelOpen(battle)) {
                GameCanvas.showCancelable("Xin chờ..");
                RoomScreen.setGunPanelOpen(battle, false);
                MessageSender sender = MessageSender.getInstance();
                // Message 69 carries the gun cursor as one byte.
                byte slot = (byte) RoomScreen.getGunCursor(battle);
                NetMessage send = new NetMessage(69);
                try {
                    DataOutputStream outputStream = send.getOutput();
                    outputStream.writeByte(slot);
                } catch (Exception e) {
                }
                sender.connection.send(send);
                send.close();
                // Once a gun is chosen, the HUD balloon is removed from the widgets if it is
                // showing.
                ChatBubble balloon = battle.hudText;
                if (GameCanvas.widgets.contains(balloon)) {
                    GameCanvas.widgets.removeElement(balloon);
                }
            } else {
                RoomScreen.setGunPanelOpen(battle, true);
                RoomScreen.refreshGunInfo(battle);
            }
        }
    }
}
