package com.pelvaro.englishdictionary;

/**
 * One row of the word list: path is the ID, size the (cut) definition, title the word and type the
 * phonetic.
 */
public class WordClass {
    private String path,size,title,type,fav;
    public WordClass(String path,String size,String title,String type,String fav){
        this.path=path;
        this.size=size;
        this.title=title;
        this.type=type;
        this.fav=fav;
    }
    public String getPath(){
        return path;
    }
    public String getSize(){
        return size;
    }
    public String getTitle(){
        return title;
    }
    public String getType(){
        return type;
    }
    public String getFav(){
        return fav;
    }
}
