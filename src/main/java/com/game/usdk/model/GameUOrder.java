/*
 * Order details the game gives Platform.pay.
 */
package com.game.usdk.model;

public class GameUOrder {
    private String roleId;
    private int serverId;
    /**
     * When pay_data is empty, MiPlatformSDKTest shows 6.9 sent to billing as amount 6, with the
     * fraction dropped.
     */
    private float realPayMoney;

    public String getRoleId() { return roleId; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public int getServerId() { return serverId; }
    public void setServerId(int serverId) { this.serverId = serverId; }
    public float getRealPayMoney() { return realPayMoney; }
    public void setRealPayMoney(float realPayMoney) { this.realPayMoney = realPayMoney; }
}
