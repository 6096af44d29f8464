package androidx.databinding;

/**
 * The mapper DataBindingUtil loads. It hands every lookup on to the application's own mapper, which in
 * turn collects the library mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.garvimex.ble_sensor.DataBinderMapperImpl());
  }
}
