package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name: the app's own mapper, which brings in the mappers
 * of the SDK modules and libraries through its collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.vallezo.galaxy.booxreader.DataBinderMapperImpl());
  }
}
