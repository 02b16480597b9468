package settings

/** Named only by the mapper module, which builds it without arguments. */
class SettingsMapper
