/*
 * Fixed snapshot of a player's role: id, name, level and server id. Platform.reportData posts the
 * four to the SDK server's role path, the level as a decimal string, so 12 is sent as "12".
 */
package com.game.usdk.model;

public class GameUGameData {

    private final String roleId;
    private final String roleName;
    private final int roleLevel;
    private final String serverId;

    public GameUGameData(String roleId, String roleName, int roleLevel, String serverId) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.serverId = serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public String getServerId() {
        return serverId;
    }
}
