/*
 * Keeps a pool of map tokens in a local ActiveAndroid table and hands one out on each call to
 * generateToken. That method first deletes a fixed list of retired tokens. It then picks a random
 * row that is neither marked used (estado) nor blocked (bloqueado), marks it used and returns it.
 * When no row is free, it clears the used flag on every row, or seeds an empty table with
 * defaultToken, and returns the current defaultToken. Last, it makes sure a fixed list of tokens
 * is stored. defaultToken is per-instance state, so it holds the last token this instance handed
 * out.
 */
package com.solnevel.ktxcore.sdk.util;

import android.database.sqlite.SQLiteConstraintException;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.solnevel.ktxcore.data.models.TokenMap;

import java.util.List;

public class TokenMapManager {

    public String defaultToken = "YOUR_MAPBOX_TOKEN_01";

    public void add(String token)
    {
        TokenMap model;
        // Inserts only when TokenMap.get returns null, so calling add again with the same token
        // leaves the existing row and its flags untouched.
        if((TokenMap.get(token)) == null) {
            model=new TokenMap(token);
            model.save();
        }
    }
    public void changeState(String token, boolean bloqueado)
    {
        // Matches on the token column; an unknown token is silently ignored.
        TokenMap model = (TokenMap) new Select().from(TokenMap.class).where("token= ?",token)
                .executeSingle();
        if (model != null) {
            model.setBloqueado(bloqueado);
            model.save();
        }
    }
    public String generateToken(){
        remove("YOUR_OLD_MAPBOX_TOKEN_01");
        remove("YOUR_OLD_MAPBOX_TOKEN_02");
        remove("YOUR_OLD_MAPBOX_TOKEN_03");
        remove("YOUR_OLD_MAPBOX_TOKEN_04");
        remove("YOUR_OLD_MAPBOX_TOKEN_05");
        remove("YOUR_OLD_MAPBOX_TOKEN_06");
        remove("YOUR_OLD_MAPBOX_TOKEN_07");
        remove("YOUR_OLD_MAPBOX_TOKEN_08");
        remove("YOUR_OLD_MAPBOX_TOKEN_09");
        remove("YOUR_OLD_MAPBOX_TOKEN_10");
        remove("YOUR_OLD_MAPBOX_TOKEN_11");
        remove("YOUR_OLD_MAPBOX_TOKEN_12");
        remove("YOUR_OLD_MAPBOX_TOKEN_13");


        // ORDER BY RANDOM() with executeSingle yields one random free row, or null when every row
        // is used or blocked.
        TokenMap toke= new Select()
                .from(TokenMap.class)
                .where("estado= ?",false)
                .where("bloqueado= ?",false)
                .orderBy("RANDOM()")
                .executeSingle();
        if(toke!=null){
            defaultToken=toke.getToken();
            toke.setEstado(true);
            toke.save();
        }
        else
        {
            // A non-zero count here means every row is used or blocked. Resetting estado lets the
            // next call pick again, but this call still returns the previous defaultToken. Blocked
            // rows keep bloqueado set.
            int cantidad=new Select().from(TokenMap.class).count();
            if(cantidad!=0){
                // The transaction wraps all the saves; a constraint failure on one row is printed
                // and skipped, and the remaining rows still commit.
                ActiveAndroid.beginTransaction();
                try {
                    List<TokenMap> lista = new Select()
                            .from(TokenMap.class)
                            .execute();

                    for (TokenMap tokenT : lista) {
                        tokenT.setEstado(false);
                        try {
                            tokenT.save();
                        } catch (SQLiteConstraintException e) {
                            e.printStackTrace();
                        }
                    }
                    ActiveAndroid.setTransactionSuccessful();
                } finally {
                    ActiveAndroid.endTransaction();
                }


            }
            else
            {
                // Empty table: the current defaultToken is stored with estado unset and returned
                // unchanged.
                add(defaultToken);

            }

        }

        // These run after selection, so any token inserted here can only be picked on a later
        // call.
        add("YOUR_MAPBOX_TOKEN_01");
        add("YOUR_MAPBOX_TOKEN_02");
        add("YOUR_MAPBOX_TOKEN_03");
        add("YOUR_MAPBOX_TOKEN_04");
        add("YOUR_MAPBOX_TOKEN_05");
        add("YOUR_MAPBOX_TOKEN_06");
        add("YOUR_MAPBOX_TOKEN_07");
        add("YOUR_MAPBOX_TOKEN_08");
        add("YOUR_MAPBOX_TOKEN_09");
        add("YOUR_MAPBOX_TOKEN_10");
        add("YOUR_MAPBOX_TOKEN_11");
        add("YOUR_MAPBOX_TOKEN_12");
        add("YOUR_MAPBOX_TOKEN_13");
        add("YOUR_MAPBOX_TOKEN_14");
        add("YOUR_MAPBOX_TOKEN_15");

        return  defaultToken;
    }
    public void remove(String token)
    {
        // Deletes the first row whose token matches; does nothing if none exists.
        TokenMap model = (TokenMap) new Select().from(TokenMap.class).where("token= ?",token)
                .executeSingle();
        if(model!=null){

            model.delete();
        }
    }
}
