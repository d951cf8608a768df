package com.galvino.library.net.loadbuilder;

/**
 * What a LibraryBuilder's asX call returns: setting the callback starts the request.
 */
public class LibraryFuture {

    private LibraryBuilder builder;

    protected LibraryFuture(LibraryBuilder builder) {
        this.builder = builder;
    }

    public void setCallback(LibraryLoadingCallback callback) {
        LibraryLoading.getInstance().request(builder, callback);
    }
}
