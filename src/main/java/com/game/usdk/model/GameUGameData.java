/*
 * Role data for Platform.reportData; MiPlatformSDK keeps only the latest object in a static field.
 */
package com.game.usdk.model;

public class GameUGameData {
    private int dataType;

    public int getDataType() { return dataType; }
    public void setDataType(int dataType) { this.dataType = dataType; }
}
