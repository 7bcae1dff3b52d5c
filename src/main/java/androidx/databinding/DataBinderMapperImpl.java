package androidx.databinding;

/**
 * What the data-binding compiler generates for the app: DataBindingUtil loads this class by name, and it
 * hands on to the app's mapper, which merges the mappers of every module.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.dalvafen.eseecloud30.DataBinderMapperImpl());
    }
}
