/*
 * Keeps, in one private SharedPreferences file, a language and nationality setting plus a list of
 * CommandMessage records (command type, value, date) for each key. Only one key's records are held
 * in memory at a time, under currentKey. Every public method that takes a different key first
 * calls loadRecords, which replaces the in-memory list. Each write goes through persistRecord,
 * which commits the record's fields for its slot index and keeps the stored count of slots up to
 * date.
 */
package com.garritia.lta.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.PhoneNumberUtils;

import java.util.ArrayList;
import java.util.List;

public class SettingsStore {
    private final Context context;
    final String prefsFileName = "UVSION_LTA_set_contents_file";
    final String languageKey = "currentlanguage";
    final String nationalityKey = "currentnationality";
    /**
     * Per-record entries are stored as prefix + key + slot index. For example, the type of slot 2
     * under key "555" is stored as "currentsettype5552", and that key's count as
     * "currentsetcount555".
     */
    final String setCountKey = "currentsetcount";
    final String setTypeKey = "currentsettype";
    final String setValueKey = "currentsetvalue";
    final String setDateKey = "currentsetdate";
    private String language;
    private String nationality;
    /**
     * Records of currentKey, held in slot order, so each record's list position is also the index
     * used in its preference keys.
     */
    private List records;
    private String currentKey = "000";
    /**
     * Number of slots stored for currentKey; persistRecord raises it, and loadRecords and
     * delAllRecord reset it.
     */
    private int recordCount = 0;
    private final SharedPreferences prefs;
    /**
     * A single editor serves every write, and each put is committed at once with commit().
     */
    private final SharedPreferences.Editor editor;

    public SettingsStore( Context context){
        this.context  = context;
        prefs = this.context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
        editor   = prefs.edit();
        // Reads the stored values into the fields; nothing stored yields "en" and "gbr".
        language = getLanguage();
        nationality = getNationality();
        records = new ArrayList();
    }

    public String getLanguage(){
        language = prefs.getString(languageKey, "en");
        return language;
    }

    public String getNationality(){
        nationality = prefs.getString(nationalityKey, "gbr");
        return nationality;
    }

    public void setLanguage(String language){
        this.language = language;
        editor.putString(languageKey, language).commit();
    }

    /**
     * Returns without any change when either key is null, when the keys are equal, or when
     * PhoneNumberUtils.compare treats them as the same phone number.
     */
    public void changeKey(String fromKey, String toKey){
        if( fromKey == null || toKey == null){
            return;
        }
        if(fromKey.equals(toKey) || PhoneNumberUtils.compare(toKey, fromKey)){
            return;
        }
        if(currentKey.equals(fromKey) == false){
            loadRecords(fromKey);
        }
        // The loaded records are moved to toKey and written again from slot 0, with their count.
        currentKey = toKey;
        // Resetting recordCount lets persistRecord raise it slot by slot and write the count under
        // toKey; with 3 records, slots 0, 1 and 2 are written and the count ends at 3.
        int count = recordCount;
        recordCount = 0;
        for(int index = 0; index < count; index++){
            ((CommandMessage)records.get(index)).number = toKey;
            // The number is set to toKey first, because persistRecord writes only records whose
            // number equals currentKey.
            persistRecord(index);
        }
    }
    // this is not thread safe;
    public void upsertRecord(CommandMessage record){
        // A record for another key switches the in-memory list to that key before matching.
        if( record != null && currentKey.equals(record.number) == false){
            loadRecords(record.number);
        }
        for(int index = 0; index < records.size(); index++) {
            // Records are matched by command type, so an existing type is updated in place at its
            // own slot rather than given a second slot.
            if (((CommandMessage) records.get(index)).commandType.equals(record.commandType)) {
                ((CommandMessage) records.get(index)).value = record.value;
                ((CommandMessage) records.get(index)).date = record.date;
                persistRecord(index);
                return;
            }
        }
        // A type not yet present is appended and written at the next slot.
        records.add(record);
        persistRecord(records.size()-1); // last record  added, save it to persistent store
    }
    // persists one record from the records array and raises the record count if needed
    // returns the record count, or 0 if the record was not saved
    private int persistRecord(int index){
        // A record whose number differs from currentKey is not written, and 0 is returned.
        if(records.size() >= index && ((CommandMessage)records.get(index)).number.equals(currentKey)){
            editor.putString(setTypeKey+currentKey +index,((CommandMessage)records.get(index)).commandType).commit();
            editor.putString(setValueKey+currentKey +index,((CommandMessage)records.get(index)).value).commit();
            editor.putString(setDateKey+currentKey +index,((CommandMessage)records.get(index)).date).commit();
            // The count only grows: with a count of 2, writing index 2 makes it 3, while rewriting
            // index 0 leaves it at 2.
            if(recordCount <= index) {
                recordCount = index + 1;
                editor.putInt(setCountKey+currentKey, recordCount).commit();
            }
            return recordCount;
        }
        return 0;
    }
    // Find value
    public String findValue(String number, String type){
        // A null number searches the current list as it is; otherwise the key is loaded first. The
        // value of the first record with a matching type is returned, or null if there is none.
        if(number != null && number.equals(currentKey) == false){
            loadRecords(number);
        }
        for(CommandMessage record: (List<CommandMessage>)records){
            if(record.commandType.equals(type)){
                return record.value;
            }
        }
        return null;
    }
    // loads the records of a key from preferences into the records List and makes it the current key
    public int loadRecords(String key){
        // A key with no stored count reads as 0, which leaves the list empty.
        int countToLoad = prefs.getInt(setCountKey+key, 0);
        String commandType = "";
        String value = "";
        String date = "";
        CommandMessage  record;
        records.clear();
        for(int index = 0; index < countToLoad; index++){
            // Missing entries read as empty strings.
            commandType = prefs.getString(setTypeKey+key+index, "");
            value = prefs.getString(setValueKey+key+index, "");
            date = prefs.getString(setDateKey+key+index, "");
            record = new CommandMessage(key, commandType, value, date);
            records.add(record);
        }
        currentKey = key;
        recordCount=countToLoad;
        return countToLoad;
    }

    /**
     * Returns how many slots were blanked; a null or empty number changes nothing and returns 0.
     */
    int delAllRecord(String phoneNumber){
        if(phoneNumber == null || phoneNumber.isEmpty() == true){
            return 0;
        }
        // Entries are blanked rather than removed, and the count is set to 0, so loadRecords sees
        // no records for the key. A loaded key's records are dropped from memory too.
        int countToDelete = prefs.getInt(setCountKey+phoneNumber, 0);

        for(int index = 0; index < countToDelete; index++){
            editor.putString(setTypeKey+phoneNumber+index, "").commit();
            editor.putString(setValueKey+phoneNumber+index, "").commit();
            editor.putString(setDateKey+phoneNumber+index, "").commit();
        }
        editor.putInt(setCountKey+phoneNumber, 0).commit();
        if(phoneNumber.equals(currentKey)){
            records.clear();
            recordCount = 0;
        }
        // The count returned is the one read before it was set to 0.
        return countToDelete;
    }
}
