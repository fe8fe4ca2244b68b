package androidx.databinding;

/**
 * Hand-written in place of the class the data binding compiler generates: DataBindingUtil
 * instantiates androidx.databinding.DataBinderMapperImpl by this name.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.brivorio.mobile.DataBinderMapperImpl());
    }
}
