package com.pelvaro.englishdictionary;

/**
 * One row of the word list: the definition may be cut, and the title is the word.
 */
public class WordClass {
    /**
     * All fields are strings, and fav is '0' or '1'. The constructor order (id, definition, title,
     * phonetic) is not the table's column order.
     */
    private String id,definition,title,phonetic,fav;
    public WordClass(String id,String definition,String title,String phonetic,String fav){
        this.id=id;
        this.definition=definition;
        this.title=title;
        this.phonetic=phonetic;
        this.fav=fav;
    }
    public String getId(){
        return id;
    }
    public String getDefinition(){
        return definition;
    }
    public String getTitle(){
        return title;
    }
    public String getPhonetic(){
        return phonetic;
    }
    public String getFav(){
        return fav;
    }
}
