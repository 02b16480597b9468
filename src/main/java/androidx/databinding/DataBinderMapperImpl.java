package androidx.databinding;

/**
 * The mapper DataBindingUtil loads (a Gradle build generates it): it looks layouts up in the app's
 * mapper, br.com.velrerix.DataBinderMapperImpl.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new br.com.velrerix.DataBinderMapperImpl());
  }
}
