/*
 * Wraps a list that is created on demand, together with a separately stored total, and is the base
 * for typed lists such as ChapterList and StringList. add, addAll, forEach and iterator call
 * ensureList first, so they also work on an object whose list is still null. size and isEmpty
 * count a null list as empty. get and getList do not create a list.
 */
package com.vallezo.engine.sdk;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;

public abstract class DataList<T> implements Iterable<T> {

    List<T> list;
    /**
     * total is stored apart from list, and no method here updates it from size().
     */
    int total;

    public void add(T data){
        ensureList();
        list.add(data);
    }

    public void addAll(DataList<T> another){
        ensureList();
        // Merging an empty or list-less other list only creates this list and adds nothing.
        if (!another.isEmpty()){
            this.list.addAll(another.list);
        }
    }

    public void ensureList(){
        if (list == null){
            list = new ArrayList<>();
        }
    }

    @Override
    public void forEach(Consumer<? super T> action) {
        ensureList();
        list.forEach(action);
    }

    public T get(int index){
        // Unlike the mutators it skips ensureList, so it throws NullPointerException while no list
        // exists and IndexOutOfBoundsException for an out-of-range index.
        return list.get(index);
    }

    /**
     * Returns the backing list itself, which can be null before any add or setList.
     */
    public List<T> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
    public boolean isEmpty(){
        return list == null || list.isEmpty();
    }

    @Override
    public Iterator<T> iterator() {
        ensureList();
        return list.iterator();
    }

    public DataList<T> setList(List<T> list) {
        this.list = list;
        return this;
    }

    public DataList<T> setTotal(int total) {
        this.total = total;
        return this;
    }

    public int size(){
        return (list == null)? 0 : list.size();
    }

    public static class StringList extends DataList<String> {
        public static StringList fromJson(String json){
            return JsonUtils.fromJson(json, StringList.class, StringList::new);
        }
    }
}
