/*
 * Each load and save picks a layout by store and record id. The progress store holds one int per
 * record, record data (4) holds the shop's flags and potion count, and records 1 to 3 hold one
 * slot each. Loading writes straight into the game's static fields, and saving serialises the same
 * fields in the same order.
 */
package demon.game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The saves. "RMS_SUN_SMS" records 1 to 3 hold each slot's summary (level, cleared mark, flags) and
 * record data what the shop sold (full version, weapons, potions); "RMS_SJL_PUB_HD2" holds a slot's
 * progress. A record that isn't there leaves the values as they are.
 */
public final class RmsStore {
    public static boolean autoSave = false;
    public static int currentSlot = 1;
    public static int[] slotLevels = new int[3];
    public static int data = 4;

    /**
     * For the summary store, id must be data or a slot from 1 to 3, since any other value indexes
     * slotLevels at id - 1.
     */
    public static void loadRecord(String store, int id) {
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(
                RecordStore.openRecordStore(store, true).getRecord(id)));
            if (store.equals("RMS_SJL_PUB_HD2")) {
                // For the progress store the id only chooses the record, so each slot's progress
                // sits in its own record.
                GameState.progress = in.readInt();
            } else if (id == data) {
                StartupState.fullVersion = in.readBoolean();
                // Fields are read in the order saveRecord writes them: full version, five weapon
                // locks, then potion count; changing one side means changing the other.
                for (int i = 0; i < GameFlags.weaponLocked.length; ++i) {
                    GameFlags.weaponLocked[i] = in.readBoolean();
                }
                GameState.potionCount = in.readInt();
            } else {
                slotLevels[id - 1] = in.readInt();
                GameState.slotCleared[id - 1] = in.readBoolean();
                for (int i = 0; i < 30; ++i) {
                    GameState.slotFlags[id - 1][i] = in.readBoolean();
                }
                // hasSavedGame follows only the selected slot's cleared mark.
                if (id == currentSlot) {
                    MainMenu.hasSavedGame = GameState.slotCleared[id - 1];
                }
            }
        } catch (RecordStoreException e) {
            // nothing saved yet
        } catch (IOException e) {
            // A short or damaged record keeps the fields that were read before the failure.
            e.printStackTrace();
        }
    }

    public static void saveRecord(String store, int id) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            if (store.equals("RMS_SJL_PUB_HD2")) {
                out.writeInt(GameState.progress);
            } else if (id == data) {
                out.writeBoolean(StartupState.fullVersion);
                for (int i = 0; i < GameFlags.weaponLocked.length; ++i) {
                    out.writeBoolean(GameFlags.weaponLocked[i]);
                }
                out.writeInt(GameState.potionCount);
            } else {
                out.writeInt(slotLevels[id - 1]);
                out.writeBoolean(GameState.slotCleared[id - 1]);
                for (int i = 0; i < 30; ++i) {
                    out.writeBoolean(GameState.slotFlags[id - 1][i]);
                }
            }
            // The whole record is replaced with the bytes built above.
            RecordStore.openRecordStore(store, true).setRecord(id, bytes.toByteArray(), 0, bytes.size());
        } catch (RecordStoreException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Saves record id as saveRecord does: the shop's record, RmsStore.data. */
    public static void save(String store, int id) {
        RmsStore.saveRecord(store, id);
    }

    public static void deleteRecord(String store, int id) {
        try {
            // Deleting a missing record is ignored.
            RecordStore.openRecordStore(store, true).deleteRecord(id);
        } catch (RecordStoreException e) {
            // nothing to delete
        }
    }
}
