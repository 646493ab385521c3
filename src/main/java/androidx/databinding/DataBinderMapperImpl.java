package androidx.databinding;

/**
 * The entry that DataBindingUtil loads, in the form the data binding compiler generates: it
 * merges the app's mapper, which in turn brings the base adapters' mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.prinevel.DataBinderMapperImpl());
  }
}
