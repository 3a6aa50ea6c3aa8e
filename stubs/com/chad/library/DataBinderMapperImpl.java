// Stand-in for the databinding mapper generated for BRVAH (com.chad.library.DataBinderMapperImpl, made at build time by the not-served databinding compiler): BRVAH has no binding layouts, so it maps nothing.
package com.chad.library;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
