/*
 * Holds one quote row (symbol, name, new price, last close and volume). All of these are Strings,
 * so any arithmetic or comparison on prices requires the caller to parse them first.
 */
package com.app.CorrelationClass;

/**
 * @Description:  TODO(行情)
 */
public class Market {

    /**
     * Field names are capitalised, unlike the lower-case setter parameters, so the setters assign
     * them without this. and no shadowing occurs.
     */
    private String Symbol;
    private String Name;
    private String NewPrice;
    private String LastClose;
    private String Volume;

    public String getSymbol() {
        return Symbol;
    }
    public void setSymbol(String symbol) {
        Symbol = symbol;
    }
    public String getName() {
        return Name;
    }
    public void setName(String name) {
        Name = name;
    }
    public String getNewPrice() {
        return NewPrice;
    }
    public void setNewPrice(String newPrice) {
        NewPrice = newPrice;
    }
    public String getLastClose() {
        return LastClose;
    }
    public void setLastClose(String lastClose) {
        LastClose = lastClose;
    }
    public String getVolume() {
        return Volume;
    }
    public void setVolume(String volume) {
        Volume = volume;
    }
}
