package composite

/** Named only by the mapper module, which builds it without arguments. */
class DataMapper
