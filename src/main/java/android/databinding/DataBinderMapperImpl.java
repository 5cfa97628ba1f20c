package android.databinding;

/**
 * The mapper that DataBindingUtil creates in its static initialiser: it asks the app's own mapper,
 * and through it the mappers of the libraries it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.garratec.DataBinderMapperImpl());
    }
}
