/*
 * Stores tokens as rows of the TokenMap table through ActiveAndroid, each row with two boolean
 * flags, and looks a row up by its token text.
 */
package com.solnevel.ktxcore.data.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

/**
 * Clase utilizada para almacenar tokens.
 *
 * @see Model
 */
@Table(name = "TokenMap")
public class TokenMap extends Model {

    @Column(name = "token")
    public String token;

    @Column(name = "estado")
    public boolean estado;

    @Column(name = "bloqueado")
    public boolean bloqueado;

    public TokenMap() {
    }

    /**
     * Sets only the token; both flags start false.
     */
    public TokenMap(String token) {
        this.token = token;
    }

    public static TokenMap get(String token) {
        // Matches the token column exactly and returns a single row, or null when no row holds
        // that token.
        TokenMap tokenMap = new Select().from(TokenMap.class).where("token = ?", token).executeSingle();
        return tokenMap;
    }

    public String getToken() {
        return this.token;
    }

    public boolean isBloqueado() {
        return this.bloqueado;
    }

    public boolean isEstado() {
        return this.estado;
    }

    public void setBloqueado(boolean bloqueado) {
        this.bloqueado = bloqueado;
    }

    public void setEstado(boolean estado) {
        this.estado = estado;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
