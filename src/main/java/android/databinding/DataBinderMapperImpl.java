package android.databinding;

/** What the data binding compiler generates for the app: the library's mapper plus the app's own. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.ixdato.koops.DataBinderMapperImpl());
  }
}
